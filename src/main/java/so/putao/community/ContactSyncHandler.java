package so.putao.community;

import java.util.Arrays;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Runs the commands the server names in a reply's next_code, one at a time, on one
 * ServerRequestThread started on first need.
 */
public class ContactSyncHandler {

    /**
     * The codes ServerRequestThread knows how to run; others are ignored.
     */
    private static final List<String> HANDLED_CODES = Arrays.asList("0002", "0005", "2007", "3001");

    final Object lock = new Object();
    final SortedSet<String> pendingNumbers = new TreeSet<String>();
    volatile boolean scheduled;
    private ServerRequestThread thread;

    public void addCodes(List<String> codes) {
        synchronized (lock) {
            for (String code : codes) {
                if (HANDLED_CODES.contains(code)) {
                    pendingNumbers.add(code);
                }
            }
        }
        scheduleSync();
    }

    /**
     * Starts the next pending command unless one is running.
     */
    void scheduleSync() {
        synchronized (lock) {
            if (scheduled || pendingNumbers.isEmpty()) {
                return;
            }
            scheduled = true;
            if (thread == null) {
                thread = new ServerRequestThread(this);
                thread.start();
            }
        }
        thread.scheduleRequest();
    }
}
