package ai.dui.sdk.xiaolu.model;

/**
 * One throughput report: the size the card counted.
 */
public class Throughput {
    public final int size;

    public Throughput(int size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "Throughput{size=" + size + '}';
    }
}
