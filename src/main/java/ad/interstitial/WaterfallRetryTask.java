package ad.interstitial;

import util.NumberedStates;

import utils.Logger;

/**
* Blocking waterfall timer
*/
public final class WaterfallRetryTask implements Runnable {

 public final InterstitialController controller;
 public final int failureReason;

  public WaterfallRetryTask(InterstitialController controller, int failureReason) {
    this.controller = controller;
    this.failureReason = failureReason;
  }

  @Override
  public final void run() {
    final InterstitialController c = controller;
    final int reason = this.failureReason;

    // Reason 0 is reported as a load failure directly; any other reason goes through
    // NumberedStates.ordinal, where only a result of 1 counts as no offers.
    switch (reason == 0 ? 0 : NumberedStates.ordinal(reason)) {
      case 0:
        c.reportEvent(18);
        Logger.error("blocking waterfall LOAD_FAILED try = " + c.tryCount);
        break;
      case 1:
        c.reportEvent(19);
        Logger.error("blocking waterfall NO_OFFERS try = " + c.tryCount);
        break;
      default:
        c.reportEvent(18);
        Logger.error("blocking waterfall LOAD_FAILED try = " + c.tryCount);
    }
  }
}
