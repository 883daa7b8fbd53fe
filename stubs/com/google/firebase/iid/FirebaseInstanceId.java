// Stand-in for Firebase's FirebaseInstanceId (Firebase's servers can't be reached here):
// the token is made once, at random, and stays the same afterwards.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId
{
  private static FirebaseInstanceId mInstance;

  private String mToken;

  public static synchronized FirebaseInstanceId getInstance() {
    if (mInstance == null) {
      mInstance = new FirebaseInstanceId();
    }
    return mInstance;
  }

  public synchronized String getToken() {
    if (mToken == null) {
      mToken = UUID.randomUUID().toString();
    }
    return mToken;
  }
}
