// Stand-in for com.facebook.CallbackManager (Facebook SDK, served only as an AAR): routes activity
// results to the callbacks registered on it. The code reaches its members only through its
// obfuscated name com.facebook.f_2; CallbackManagerImpl is the one kind there is.
package com.facebook;

public interface CallbackManager {
}
