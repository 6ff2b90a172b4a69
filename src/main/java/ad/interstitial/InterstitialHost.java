/*
 * Holds one interstitial controller and declares callbacks for ad load, open, close and reward
 * outcomes.
 */
package ad.interstitial;

public class InterstitialHost {

  public InterstitialController interstitial;

  public interface AdEventListener {
    void onReady();
    void onNoOffers();
    void onLoadFailed();
    void onOpened();
    void onClosed();
  }

  public interface RewardListener {
    void onRewardedStarted();
    void onRewardReceived();
  }
}
