/*
 * Carries each DataFetch reply back to the caller, which branches on status and object.
 */
package space.ps.testary;

/**
 * Callback of every DataFetch call: the parsed reply (null when none came), the method's name,
 * and whether the server answered success.
 */
public interface DataFetchCallback {
    void Result(Object object, String method, boolean status);
}
