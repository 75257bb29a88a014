package ai.dui.sdk.xiaolu.model;

/**
 * Recording state (0 when recording works) and the card's error text.
 */
public class RecordStateInfo {
    public final int state;
    public final String errorMessage;

    public RecordStateInfo(int state, String errorMessage) {
        this.state = state;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "RecordStateInfo{state=" + state + ", errorMessage='" + errorMessage + "'}";
    }
}
