/*
 * Timer task that dismisses the add-contact screen's progress dialog when the wait runs out before
 * a reply.
 */
package evvanix.test.com.gps.activity;

import java.util.TimerTask;

class ContactTimeoutTask extends TimerTask {
    final AddContactsActivity activity;

    ContactTimeoutTask(AddContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressDialog.dismiss();
    }
}
