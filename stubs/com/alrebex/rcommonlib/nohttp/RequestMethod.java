// Stand-in for NoHttp's RequestMethod (the shaded NoHttp is not served).
package com.alrebex.rcommonlib.nohttp;

public enum RequestMethod {
    GET, POST
}
