/*
 * Stores equalizer settings in the app's preferences and pushes them onto four Android audio
 * effects. initialize builds the single instance, which creates the equalizer, virtualizer, bass
 * boost and preset reverb and fills a fixed table of preset band levels. The setters only save
 * values. A later applyEqualizer call reads them back and applies them to the live effects.
 * release frees the effects, but the singleton itself stays in place.
 */
package unnamed;

import android.content.Context;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;

import com.jalsario.usicplayer.main.AppContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Classe que gerencia o sistema de equalização
 */

public class EqualizerManager {

	/**
	 * Set once by initialize and never reset, including after release.
	 */
	private static EqualizerManager instance = null;
	
	// effects
    private Equalizer equalizer;
    /**
     * Like the equalizer, each effect field stays null if its constructor threw, so callers of the
     * getters must check for null.
     */
    private Virtualizer virtualizer;
    private BassBoost bassBoost;
    private PresetReverb presetReverb;

    // general settings
    private boolean enabled = true;

	/**
	 * All settings are read from and written to this object's preferences. No level is kept in a
	 * field here.
	 */
	AppContext appContext;
	
	/**
	 * Holds fourteen names, but getPresetNames exposes only as many as presets has rows.
	 */
	private String[] presetNames = { "自定义", "一般", "重低音", "摇滚", "重金属", "舞曲", "乡村", "爵士", "人声", "古典", "布鲁斯", "歌剧", "摇摆", "新世纪" };
	
	/**
	 * Lista com os níveis para cada efeito de equalização de cada preset predefinido
	 */
	private List<Object[]> presets = null;
	
	/**
	 * Construtor privado. Obriga o uso do singleton
	 */
	private EqualizerManager(Context context, int priority, boolean enabled) {
		
		// The context handed to initialize must be an AppContext, or construction fails with
		// ClassCastException.
		appContext = (AppContext) context;
		
        // Equalizer
        if (equalizer != null) {
            equalizer.release();
            equalizer = null;
        }
        // Each effect is attached to audio session 0 with the caller's priority. Any exception
        // leaves that field null and construction goes on, so a device lacking one effect still
        // gets the others.
        try {
        	equalizer = new Equalizer(0, priority);
        	equalizer.setEnabled(enabled);
        } catch (Exception e) {
        	
		}
        
        // Virtualizer
        if (virtualizer != null) {
            virtualizer.release();
            virtualizer = null;
        }
        try {
            virtualizer = new Virtualizer(0, priority);
            virtualizer.setEnabled(enabled);
        } catch (Exception e) {
            
		}
        
        // Bass Boost
        if (bassBoost != null) {
            bassBoost.release();
            bassBoost = null;
        }
        try {
            bassBoost = new BassBoost(0, priority);
            bassBoost.setEnabled(enabled);
        } catch (Exception e) {
        
		}
        
        // Preset Reverb
        if (presetReverb != null) {
        	presetReverb.release();
        	presetReverb = null;
        }
        try {
        	presetReverb = new PresetReverb(0, priority);
        	presetReverb.setEnabled(enabled);
        } catch (Exception e) {
        	
		}
        
        // The list must exist before populatePresets adds its rows.
        presets = new ArrayList<Object[]>();
        populatePresets();
        
	}

	/**
	 * Returns null until initialize has run once.
	 */
	public static EqualizerManager getInstance() {
		return instance;
	}
	
	/**
	 * Método que implementa o singleton. Garante a criação apenas de uma instância
	 */
	public synchronized static EqualizerManager initialize(Context context, int priority, boolean enabled) {
		
		// Only the first call constructs. Later calls return the existing instance and ignore
		// their context, priority and enabled arguments. The inner block takes the same class
		// monitor the synchronized method already holds.
		if (instance == null) {
			synchronized (EqualizerManager.class) {
				instance = new EqualizerManager(context, priority, enabled);
			}
		}
		
		return instance;
			
	}
	
	/**
	 * Preenche a lista de presets.
	 */
	private void populatePresets() {
		
		// Eleven rows of five Integers each. A row's position in the list is the index getPreset
		// takes. Rows 0 and 4 are both all zeros.
		presets.add(new Object[] { 0, 0, 0, 0, 0 });
		
		presets.add(new Object[] { 10, 6, -4, 5, 8 });
		
		presets.add(new Object[] { 10, 6, -1, 8, 10 });
		
		presets.add(new Object[] { 3, 0, 0, 0, 3 });
		
		presets.add(new Object[] { 0, 0, 0, 0, 0 });
		
		presets.add(new Object[] { 15, -6, 7, 13, 10 });
		
		presets.add(new Object[] { -6, 4, 9, 4, -5 });
		
		presets.add(new Object[] { 8, -8, 13, -1, -4 });
		
		presets.add(new Object[] { 8, 5, -3, 5, 6 });
		
		presets.add(new Object[] { 8, 5, -4, 5, 9 });
		
		presets.add(new Object[] { 6, -2, -2, 6, -3 });
		
	}

	/**
	 * The band setters only persist the value. The equalizer stays unchanged until applyEqualizer
	 * runs. commit writes synchronously.
	 */
	public void setBand50Level(float band50Level) {
		appContext.getPreferences().edit().putFloat("eq_50_hz", band50Level).commit();
	}

	public void setBand130Level(float band130Level) {
		appContext.getPreferences().edit().putFloat("eq_130_hz", band130Level).commit();
	}

	public void setBand320Level(float band320Level) {
		appContext.getPreferences().edit().putFloat("eq_320_hz", band320Level).commit();
	}

	public void setBand800Level(float band800Level) {
		appContext.getPreferences().edit().putFloat("eq_800_hz", band800Level).commit();
	}

	public void setBand2000Level(float band2000Level) {
		appContext.getPreferences().edit().putFloat("eq_2000_hz", band2000Level).commit();
	}

	/*
     * getters and setters
     */
    public int getVirtualizerLevel() {
    	// Falls back to 0 when nothing has been saved. The other getters do the same.
    	return appContext.getPreferences().getInt("EQ_VIRTUALIZER", 0);
    }

    public void setVirtualizerLevel(int virtualizerLevel) {
    	// Logs the boolean result of commit, for example "true:setVirtualizerLevel".
    	Logger.log(appContext.getPreferences().edit().putInt("EQ_VIRTUALIZER", virtualizerLevel).commit() + ":" + "setVirtualizerLevel");
    }

    public int getBassBoostLevel() {
    	return appContext.getPreferences().getInt("EQ_BASS_BOOST", 0);
    }

    public void setBassBoostLevel(int bassBoostLevel) {
    	Logger.log(appContext.getPreferences().edit().putInt("EQ_BASS_BOOST", bassBoostLevel).commit() + ":" + "setBassBoostLevel");
    }

    public int getReverbSetting() {
    	return appContext.getPreferences().getInt("EQ_REVERB_SETTING", 0);
    }

    public void setReverbSetting(int reverbSetting) {
    	appContext.getPreferences().edit().putInt("EQ_REVERB_SETTING", reverbSetting).commit();
    }
    
    public int getEqMode() {
    	return appContext.getPreferences().getInt("EQ_MODE", 0);
    }
    
    public void setEqMode(int eqMode) {
    	appContext.getPreferences().edit().putInt("EQ_MODE", eqMode).commit();
    }

    /**
     * The stored float is in the units applyEqualizer later multiplies by 100.
     */
    public float getBand50Level() {
    	return appContext.getPreferences().getFloat("eq_50_hz", 0);
    }

    public float getBand130Level() {
    	return appContext.getPreferences().getFloat("eq_130_hz", 0);
    }

    public float getBand320Level() {
    	return appContext.getPreferences().getFloat("eq_320_hz", 0);
    }

    public float getBand800Level() {
    	return appContext.getPreferences().getFloat("eq_800_hz", 0);
    }

    public float getBand2000Level() {
    	return appContext.getPreferences().getFloat("eq_2000_hz", 0);
    }
    
    public Equalizer getEqualizer() {
    	return equalizer;
    }

    public Virtualizer getVirtualizer() {
        return virtualizer;
    }

    public BassBoost getBassBoost() {
        return bassBoost;
    }

    public PresetReverb getPresetReverb() {
        return presetReverb;
    }
    
    /**
	 * Aplica aos efeitos as configurações salvas nas preferências do usuário:
	 * níveis das faixas do equalizador, virtualizador, bass boost e reverb
	 */
	public void applyEqualizer() {
		
		Logger.log("applyMediaPlayerEQ");
		
		// The nesting means nothing is applied unless the instance exists, has an equalizer and
		// that equalizer is enabled. Virtualizer, bass boost and reverb are therefore also skipped
		// when the equalizer is missing or disabled.
		if ( instance != null) {
			if ( instance.getEqualizer() != null ) {
				if ( instance.getEqualizer().getEnabled() ) {
					
					// Getting the band for each of the five saved levels
					short equalizerBand50Code = 0;
					try {
						// getBand takes milliHertz, so 60000 selects the band containing 60 Hz,
						// and the saved 50 Hz level goes there. If the lookup throws, the code
						// stays 0 and that level lands on band 0.
						equalizerBand50Code = instance.getEqualizer().getBand(60000);
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (UnsupportedOperationException e) {
						e.printStackTrace();
					}
					
					short equalizerBand130Code = 0;
					try {
						// The remaining lookups probe 230 Hz, 910 Hz, 3.6 kHz and 14 kHz in turn.
						equalizerBand130Code = instance.getEqualizer().getBand(230000);
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (UnsupportedOperationException e) {
						e.printStackTrace();
					}
					
					short equalizerBand320Code = 0;
					try {
						equalizerBand320Code = instance.getEqualizer().getBand(910000);
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (UnsupportedOperationException e) {
						e.printStackTrace();
					}
					
					short equalizerBand800Code = 0;
					try {
						equalizerBand800Code = instance.getEqualizer().getBand(3600000);
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (UnsupportedOperationException e) {
						e.printStackTrace();
					}

					short equalizerBand2000Code = 0;
					try {
						equalizerBand2000Code = instance.getEqualizer().getBand(14000000);
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (UnsupportedOperationException e) {
						e.printStackTrace();
					}

					// Setting the saved value for each of the reference codes
					try {
						// setBandLevel takes millibels, so the saved level is multiplied by 100
						// and truncated by the cast. For example, 6.5 becomes 650 and -2.345
						// becomes -234. A product outside the short range wraps rather than
						// clamps.
						instance.getEqualizer().setBandLevel(equalizerBand50Code, (short) ((getBand50Level() * 100)));
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (UnsupportedOperationException e) {
						e.printStackTrace();
					}
					
					try {
						// Each band sits in its own try, so one rejected level does not stop the
						// bands after it.
						instance.getEqualizer().setBandLevel(equalizerBand130Code, (short) ((getBand130Level() * 100)));
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (UnsupportedOperationException e) {
						e.printStackTrace();
					}
					
					try {
						instance.getEqualizer().setBandLevel(equalizerBand320Code, (short) ((getBand320Level() * 100)));
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (UnsupportedOperationException e) {
						e.printStackTrace();
					}
					
					try {
						instance.getEqualizer().setBandLevel(equalizerBand800Code, (short) ((getBand800Level() * 100)));
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (UnsupportedOperationException e) {
						e.printStackTrace();
					}
					
					try {
						instance.getEqualizer().setBandLevel(equalizerBand2000Code, (short) ((getBand2000Level() * 100)));
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (UnsupportedOperationException e) {
						e.printStackTrace();
					}
					
					// Virtualizer, bass boost
					try {
						// The saved int is cast straight to short. A null effect is skipped
						// without error.
						if (instance.getVirtualizer() != null) instance.getVirtualizer().setStrength((short) getVirtualizerLevel());
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (UnsupportedOperationException e) {
						e.printStackTrace();
					}
					
					try {
						if (instance.getBassBoost() != null) instance.getBassBoost().setStrength((short) getBassBoostLevel());
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (UnsupportedOperationException e) {
						e.printStackTrace();
					}

					// Reverb
					int reverb = 0;
					// Settings 1 to 6 pick a room preset. 0, negatives and anything above 6 fall
					// through to PRESET_NONE.
					switch (getReverbSetting()) {
					case 1:
						reverb = PresetReverb.PRESET_LARGEHALL;
						break;
					case 2:
						reverb = PresetReverb.PRESET_LARGEROOM;
						break;
					case 3:
						reverb = PresetReverb.PRESET_MEDIUMHALL;
						break;
					case 4:
						reverb = PresetReverb.PRESET_MEDIUMROOM;
						break;
					case 5:
						reverb = PresetReverb.PRESET_SMALLROOM;
						break;
					case 6:
						reverb = PresetReverb.PRESET_PLATE;
						break;
					case 0:
					default:
						reverb = PresetReverb.PRESET_NONE;
						break;
					}
					
					try {
						if (instance.getPresetReverb() != null) instance.getPresetReverb().setPreset((short) reverb);
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (UnsupportedOperationException e) {
						e.printStackTrace();
					}

				
				}
			}
		}
	}

	/**
	 * Valid indexes are 0 to 10. Any other index throws IndexOutOfBoundsException.
	 */
	public Object[] getPreset(int preset) {
		return presets.get(preset);
	}

	public List<String> getPresetNames() {
		// With eleven preset rows, the last three of the fourteen names are left out.
		return Arrays.asList(presetNames).subList(0, presets.size());
	}

	/**
	 * If a release call throws, the exception propagates, and the later effects are neither
	 * released nor nulled. Because instance stays set, initialize will not rebuild the effects
	 * afterwards, and applyEqualizer then does nothing.
	 */
	public void release() throws Exception {
		// release equalizer references
		if (equalizer != null) equalizer.release();
		if (virtualizer != null) virtualizer.release();
		if (bassBoost != null) bassBoost.release();
		if (presetReverb != null) presetReverb.release();
		equalizer = null;
		virtualizer = null;
		bassBoost = null;
		presetReverb = null;
	}

}
