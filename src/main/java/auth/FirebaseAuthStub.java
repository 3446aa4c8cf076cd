/*
 * A FirebaseAuth subclass whose constructor passes null for both superclass arguments.
 */
package auth;

import com.google.firebase.auth.FirebaseAuth;

public final class FirebaseAuthStub extends FirebaseAuth {
  protected FirebaseAuthStub() {
    super(null, null);
  }
}
