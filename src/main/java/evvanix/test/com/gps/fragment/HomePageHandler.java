/*
 * Handler for HomePageFragment that reacts to a message whose what is 1 by calling
 * showStatePopup(), and drops every other code.
 */
package evvanix.test.com.gps.fragment;

import android.os.Handler;
import android.os.Message;

class HomePageHandler extends Handler {
  final HomePageFragment fragment;

  HomePageHandler(HomePageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message message) {
    // The default branch returns early, so only case 1 reaches the fragment.
    switch (message.what) {
      default:
        return;
      case 1:
        this.fragment.showStatePopup();
    }
  }
}
