// Stand-in for the Apptutti ad SDK (not available): customer-service contact callback.
package com.apptutti.sdk;

public interface ICSPhoneUiListener {
    void onFailed();

    void onSucceed(String contact);
}
