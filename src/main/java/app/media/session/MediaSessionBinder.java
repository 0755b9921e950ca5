/*
 * Binder IPC contract with one call, registerCallback, for a media session. Callers turn a raw
 * IBinder into this interface with MediaSessionStub.asInterface. It returns the in-process object
 * when the binder is local. Otherwise it wraps the binder in MediaSessionProxy, whose
 * registerCallback writes the callback's binder into a Parcel and sends it as transaction 3.
 */
package app.media.session;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MediaSessionBinder extends IInterface {

    abstract class MediaSessionStub extends Binder implements MediaSessionBinder {

        public static class MediaSessionProxy  implements MediaSessionBinder{
            public IBinder binder;

            public MediaSessionProxy(IBinder binder){
                this.binder=binder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public void registerCallback(ControllerCallback cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The descriptor is written first so the receiving Binder can match it against
                    // the interface it expects before it reads any arguments.
                    data.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
                    data.writeStrongBinder(cb.asBinder());
                    // Flags 0 make this a synchronous two-way call, so the calling thread blocks
                    // until the reply parcel is filled.
                    binder.transact(3, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // Runs even when transact throws, so both pooled parcels are always recycled.
                    reply.recycle();
                    data.recycle();
                }

            }
        }

        public static MediaSessionBinder asInterface(IBinder binder){
            if (binder == null) {
                return null;
            }
            // Finds a same-process object registered under the same descriptor, which avoids the
            // parcel round trip.
            IInterface iInterface = binder.queryLocalInterface("android.support.v4.media.session.IMediaSession");
            if (iInterface != null && iInterface instanceof MediaSessionBinder) {
                return (MediaSessionBinder) iInterface;
            }
            return new MediaSessionProxy(binder);
        }
    }

    void registerCallback(ControllerCallback ccb) throws RemoteException;

}
