/*
 * Enumerates the kinds of choice as bare constants with no fields, constructors or methods, so
 * each value is identified only by its name and its position in declaration order.
 */
package com.talbeto.medievaldynasty.model.droid;

/**
 * Classe di tipi di scelta
 */
public enum tipoScelta {
    /**
     * Ordinals follow declaration order across all these lines, so scenaSuccessiva is 0 and
     * scenaPrecedente is 1. Adding a constant anywhere but the end shifts every later ordinal, and
     * renaming one changes what valueOf accepts.
     */
    scenaSuccessiva, scenaPrecedente, paginaEvento, listaCaratteristiche, listaTratti, listaEffetti,
    tutorial, seguici, videoReward, videoRewardDinastia, prossimoTrimestre, ingaggiaPersonaggio, corrompiAvversari, nuovoSovrano,
    morteSovrano, impegniStagionali, caricaEvento, chiudiEvento, mostraEsito, mostraEsitoMorte,
    caratteristicaZero, caratteristicaBassa, caratteristicaBassaConsiglieri, caratteristicaBassaPersonaggi, caratteristicaBassaSuddito, caratteristicaAlta, compraXP,
    finePartita, scenaCompostaApertura, scenaCompostaSuccessiva,scenaCompostaEsito, listaTalentiDinastia, eventoTalentiDinastia, mappa, alberoGenealogico, mostraEsitoNascita, morteParente, mostraEsitoMorteParente,
    mappaStrategica, listaRicerca, eventoRicerca, codaProduzione, disattivaParente, disattivaFunzionario, registroEventi,tutorialAtti, inizioAttoMappaStrategica,chiudiAtto,
    gestionalePannelloCitta, gestionalePannelloCittaConquistata,gestionalePannelloEsercito, gestionalePannelloFazione, gestionaleMorteFunzionario, gestionaleAvviaBattaglia, gestionaleConsiglioCitta, gestionaleConsiglioEsercito, gestionaleConsiglioFazione,
    gestionaleListaCitta, gestionaleListaEsercito, gestionaleListaFazioni, gestionaleListaSpie, mostraEsitoCastello, castello, creazioneDiscendente, finePartitaXP, ripetiProduzioneCitta,
    compraCesta,mostraEsitoCesta,creazioneAmante,creazioneLeader,creaTrattoInVita, visitaStoreCompraXP, visitaStoreCompraScrigni, visitaStoreCompraCimeli, visitaStoreCompraRimuoviAds
}
