/*
 * Callback contract with one method that receives a message string.
 */
package app.storage;

public interface MessageCallback {

    void onMessage(String msg);

}
