package trust.web3.core.entity;

/**
 * A message a page asks to sign; leafPosition is the page's request id for the answer.
 */
public class Message<V> {
    public final V value;
    public final String url;
    public final long leafPosition;

    public Message(V value, String url, long leafPosition) {
        this.value = value;
        this.url = url;
        this.leafPosition = leafPosition;
    }
}
