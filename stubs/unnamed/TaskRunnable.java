// Stand-in for Firebase Messaging's token task: completes the source with the token or the error.
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class TaskRunnable implements Runnable {
    private final FirebaseMessaging messaging;
    private final TaskCompletionSource completion;

    public TaskRunnable(FirebaseMessaging messaging, int kind, TaskCompletionSource completion) {
        this.messaging = messaging;
        this.completion = completion;
    }

    @Override
    public void run() {
        try {
            completion.trySetResult(messaging.blockingGetToken());
        } catch (Exception e) {
            completion.trySetException(e);
        }
    }
}
