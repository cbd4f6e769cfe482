// Stand-in for the Umeng push SDK: the push switch callback.
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String s, String s1);
}
