/*
 * Callbacks for remote results: a status with message, a list, a map, or a success body.
 */
package app.remote;

import java.util.ArrayList;
import java.util.HashMap;

public interface ResultListener2 {

    void onStatus(int status, String message);

    void onList(ArrayList items);

    void onLoaded(HashMap data);

    void onSuccess(String body);
}
