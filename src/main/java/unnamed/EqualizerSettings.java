/*
 * Plain holder for five integer levels (bass, treble, mid, reverb and loudness) plus enabled and
 * bypassed flags. Values are read and written through getters and setters, with no range checks or
 * derived values.
 */
package unnamed;

public class EqualizerSettings {
    /**
     * Levels default to 0, and the setters store whatever int they receive.
     */
    private int bassLevel;
    private int trebleLevel;
    private int midLevel;
    private int reverbLevel;
    private int loudnessLevel;

    /**
     * Both flags start false and are independent; nothing here ties bypassed to enabled.
     */
    private boolean enabled = false;
    private boolean bypassed = false;


    public int getBassLevel() {
        return bassLevel;
    }

    public void setBassLevel(int bassLevel) {
        this.bassLevel = bassLevel;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTrebleLevel(int trebleLevel) {
        this.trebleLevel = trebleLevel;
    }

    public void setBypassed(boolean bypassed) {
        this.bypassed = bypassed;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setMidLevel(int midLevel) {
        this.midLevel = midLevel;
    }

    public boolean isBypassed() {
        return bypassed;
    }

    public int getTrebleLevel() {
        return trebleLevel;
    }

    public void setReverbLevel(int reverbLevel) {
        this.reverbLevel = reverbLevel;
    }

    public int getMidLevel() {
        return midLevel;
    }

    public void setLoudnessLevel(int loudnessLevel) {
        this.loudnessLevel = loudnessLevel;
    }

    public int getReverbLevel() {
        return reverbLevel;
    }

    public int getLoudnessLevel() {
        return loudnessLevel;
    }
}
