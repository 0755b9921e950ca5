package app.db.bean;

import app.util2.CommonUtil;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteBean {
    public String remoteKey;
    public String remoteValue;

    public RemoteBean(String remoteKey, String remoteValue)
    {
        // Both values are passed to Intrinsics.checkNotNullParameter before they are stored.
        Intrinsics.checkNotNullParameter(remoteKey, "remoteKey");
        Intrinsics.checkNotNullParameter(remoteValue, "remoteValue");

        this.remoteKey = remoteKey;
        this.remoteValue = remoteValue;
    }

    @Override
    public boolean equals(Object object) {
        // The same reference is always equal. Otherwise the other object must be a RemoteBean and
        // both fields must match under Intrinsics.areEqual.
        if(this != object) {
            if(!(object instanceof RemoteBean)) {
                return false;
            } else if(!Intrinsics.areEqual(remoteKey, ((RemoteBean)object).remoteKey) || !Intrinsics.areEqual(remoteValue, ((RemoteBean)object).remoteValue)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        int valueHash = 0;
        // A null field counts as 0, so hashCode itself never throws on null.
        int keyHash = remoteKey != null ? remoteKey.hashCode() : 0;
        if(remoteValue != null) {
            valueHash = remoteValue.hashCode();
        }

        // 0x1F is 31. Example: key "a" (hash 97) and a null value give 97 * 31 + 0 = 3007. The int
        // arithmetic wraps on overflow.
        return keyHash * 0x1F + valueHash;
    }

    @Override
    public String toString() {
        return CommonUtil.appendTwoStrings(CommonUtil.newBuilderFrom("RemoteBean(remoteKey=").append(this.remoteKey).append(", remoteValue="), this.remoteValue, ")");
    }
}
