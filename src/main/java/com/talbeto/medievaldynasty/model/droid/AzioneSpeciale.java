package com.talbeto.medievaldynasty.model.droid;

/**
 * Special action attached to an Effetto. No special action exists yet: effects carry an empty
 * list of them (Trama) or null (TrattoInVita).
 */
public class AzioneSpeciale {
}
