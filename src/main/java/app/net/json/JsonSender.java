/*
 * Runnable that reads the client's current payload and passes it, wrapped in a new SendTask, to
 * the payload's own JsonTask through send.
 */
package app.net.json;

public class JsonSender implements Runnable {

    public final Client listener;

    public JsonSender(Client client) {
        listener = client;
    }

    @Override
    public void run() {
        // The payload is read when run executes, not when the sender is built, so whatever payload
        // the client holds at that moment is sent.
        JsonPayload task = listener.payload;
        task.listener.send(new SendTask(task));
    }

}
