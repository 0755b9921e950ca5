// Stand-in for the EnjoySta statistics SDK internals (EnjoySta.java is the app's own; these are not served):
// the answer of one event request: whether the server took it, and the body it sent back.
package com.obsavel.enjoystatisticssdk.network;

public interface IServerResponseCallback {
    void onResponse(boolean success, String body);
}
