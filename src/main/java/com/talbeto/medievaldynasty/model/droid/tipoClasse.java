package com.talbeto.medievaldynasty.model.droid;

public enum tipoClasse
{
	/**
	 * Names end in _semplice or _composto, except ev_caratteristica, the gestionale_atto
	 * constants, parenti_intervento_sovrano, fine_partita and leader_funerale.
	 */
	ev_caratteristica, //Evento di caratteristica

	risorse_semplice,  //Risorse
	ricerca_semplice,  //Ricerca
	diplomazia_semplice,  //Diplomazia
	sudditi_semplice,  //Sudditi
	udienze_semplice,  //Udienze
	pubblicita_semplice,  //Pubblicità
	matrimonio_semplice,  //Matrimonio
	banditi_semplice,  //Banditi
	ladricorte_semplice,  //Ladri corte
	esplorazione_semplice,  //Esplora
	intrigo_semplice,  //Intrigo
	cavalieri_semplice,  //Cavalieri
	ribellione_semplice,  //Ribellione
	nascita_semplice,  //Nascita
	malattia_semplice,  //Malattia
	morteimprovvisa_semplice,  //Morte improvvisa
	attentato_semplice,  //Attentato
	battutacaccia_semplice,  //Battuta di caccia
	cerimonia_semplice,  //Cerimonia
	dono_semplice,  //Dono
	litigio_semplice,  //Litigio
	corruzione_semplice,  //Corruzione
	calamita_semplice,  //Calamità
	furto_semplice,  //Furto
	spionaggio_semplice,  //Spionaggio
	rituali_semplice,  //Rituali
	famigliareale_semplice,  //Famiglia reale
	accoglienza_semplice,  //Accoglienza
	chiacchiere_semplice,  //Chiacchiere
	risorse_composto,  //Risorse composto
	ricerca_composto,  //Ricerca composto
	diplomazia_composto,  //Diplomazia composto
	sudditi_composto,  //Sudditi composto
	giustizia_composto,  //Giustizia composto
	matrimonio_composto,  //Matrimonio composto
	invasione_composto,  //Invasione
	/**
	 * mortebattaglia_semplice is a _semplice constant placed among the _composto group.
	 */
	mortebattaglia_semplice,  //Morte in battaglia semplice
	mecenatismo_semplice, // Mecenatismo semplice
	crociata_composto, // Crociata composto
	assedio_composto, // Assedio composto
	battaglia_composto, // Battaglia composto
	banchetto_composto, // Banchetto composto
	torneo_composto, // Torneo composto
	monumento_composto, // Monumento composto
	infrastrutture_composto, // Infrastrutture composto
	fazioni_alleate_composto, // Fazioni alleate composto
	barbari_composto, // Barbari composto
	tesoro_composto, // Tesoro composto
	incidente_composto, // Incidente composto
	discorsi_composto, // Discorsi composto
	tasse_composto, // Tasse composto
	tutorial_semplice, //Evento introduttivo

	/**
	 * Some themes exist in both forms as separate constants, such as barbari, vichinghi and
	 * fuocogreco with _semplice and _composto.
	 */
	terremoto_semplice,
	peste_semplice,
	alluvione_semplice,
	eruzione_semplice,
	talenti_semplice,
	tradimento_semplice,
	achievements_semplice,
	mappa_composto,
	trama_semplice,
	siccita_semplice,
	scissione_semplice,
	castello_semplice,
	incontro_semplice,
	raccoltoextra_semplice,
	prigioniero_semplice,
	nuovosovrano_semplice,
	mortesovrano_semplice,
	parentefunerale_semplice,
	incontrosegreto_semplice,
	incaricodelicato_semplice,
	lealta_semplice,
	partner_semplice,
	cavalierevestizione_semplice,
	cavaliereindegno_semplice,
	cacciastreghe_semplice,
	usurai_semplice,
	mercenari_semplice,
	mercato_composto,
	prigioni_composto,
	imboscata_composto,
	incendio_semplice,
	tornado_semplice,
	invernorigido_semplice,
	rivolte_semplice,
	vichinghi_semplice,
	robinhood_semplice,
	interdizione_semplice,
	streghe_semplice,
	spiritimalvagi_semplice,
	barbari_semplice,
	ponte_semplice,
	benilusso_composto,
	orda_semplice,
	campagna_composto,
	civiltaperduta_semplice,
	popoloindigeno_semplice,
	pascolo_semplice,
	vichinghi_composto,
	cenafamiglia_composto,
	lettera_semplice,
	eretico_semplice,
	torneoarco_semplice,
	svago_composto,
	pugnalato_semplice,
	nuovoutensile_semplice,
	eroina_semplice,
	eroeribelle_composto,
	drago_semplice,
	burrasca_semplice,
	complotto_composto,
	generale_composto,
	battagliacitta_composto,
	locanda_composto,
	fucine_composto,
	arazzobattaglia_composto,
	arazzocaccia_composto,
	reliquie_composto,
	fuocogreco_composto,
	villaggiabbandonati_composto,
	passaggiinnevati_composto,
	arringa_composto,
	setta_composto,
	templari_composto,
	effettiguerra_composto,
	elefanti_composto,
	incubo_composto,
	catapulta_semplice,
	destriero_semplice,
	disboscazione_semplice,
	fuocogreco_semplice,
	lettura_semplice,
	papa_semplice,
	ritratto_semplice,
	sartoria_semplice,
	riscatto_semplice,
	trappola_semplice,
	vino_semplice,
	valanga_semplice,
	
	/**
	 * All management events share the gestionale_ prefix. The three atto constants in this group
	 * have no _semplice suffix.
	 */
	gestionale_semplice,
	gestionale_citta_semplice,
	gestionale_citta_sabotaggio_semplice,
	gestionale_spia_fugariuscita_semplice,
	gestionale_spia_fugafallita_semplice,
	gestionale_esercito_semplice,
	gestionale_esercito_sabotaggio_semplice,
	gestionale_battaglia_semplice,
	gestionale_assedio_citta_semplice,
	gestionale_esercito_costo_semplice,
	gestionale_fazione_semplice,
	gestionale_politiche_estere_semplice,
	gestionale_politiche_estere_giocatore_semplice,
	gestionale_ricerca_semplice,
	gestionale_spionaggio_semplice,
	gestionale_battaglia_ia_semplice,
	gestionale_saccheggio_citta_semplice,
	gestionale_defezione_citta_semplice,
	gestionale_fazione_sconfitta_semplice,
	gestionale_avvisi_semplice,
	gestionale_funzionario_morte_semplice,
	gestionale_funzionario_richiesta_semplice,
	gestionale_funzionario_carriera_semplice,
	gestionale_tutorial_semplice,
	/**
	 * The gestionale_atto constants are named by position: inizio, fine and ultimo.
	 */
	gestionale_atto_inizio,
	gestionale_atto_fine,
	gestionale_atto_ultimo,
	gestionale_amb_miscompleta_semplice,
	
	/**
	 * Events about relatives start with parenti_, and the group ends with
	 * parenti_intervento_sovrano.
	 */
	parenti_eventi_sociali_semplice,
	parenti_carattere_semplice,
	parenti_passione_semplice,
	parenti_matrimonio_semplice,
	parenti_relazione_semplice,
	parenti_politica_semplice,
	parenti_intervento_sovrano, //Intervento sovrano sui parenti
	fine_partita, //Fine della partita
	nuovoamante_semplice, //Nuovo amante del sovrano
	partneranniversario_semplice, //Anniversario di matrimonio
	partnerappuntamento_semplice, //Appuntamento con il partner
	partnerincidente_semplice, //Incidente del partner
	nuovoleader_semplice, //Nuovo leader
	leaderofferta_semplice, //Offerta del leader
	leaderrichiesta_semplice, //Richiesta del leader
	leader_funerale, //Funerale del leader
	trattiinvita_semplice,
	store_semplice
}
