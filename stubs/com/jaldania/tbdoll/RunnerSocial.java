// Stand-in for the GameMaker runner's extension base class: the engine is not rebuilt.
package com.jaldania.tbdoll;

public class RunnerSocial {
    public RunnerSocial() {
    }

    /** Called once by the runner after it creates the extension. */
    public void Init() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
