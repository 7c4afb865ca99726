package space.ps.testary;

/**
 * Callback of every DaFe call: the parsed reply (null when none came), the method's name, and
 * whether the server answered success.
 */
public interface DFCaBk {
    void Result(Object object, String method, boolean status);
}
