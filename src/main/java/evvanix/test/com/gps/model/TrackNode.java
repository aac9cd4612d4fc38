/*
 * Carries a segment's state as a string, which stays null until setNodeState is called.
 */
package evvanix.test.com.gps.model;

/**
 * One segment of a day's track.
 */
public class TrackNode {
    private String nodeState;

    public String getNodeState() {
        return nodeState;
    }

    public void setNodeState(String nodeState) {
        this.nodeState = nodeState;
    }
}
