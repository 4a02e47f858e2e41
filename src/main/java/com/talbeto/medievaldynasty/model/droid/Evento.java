/*
 * Abstract base for game events. Every constructor first stores its arguments and then fills the
 * displayed fields (historic flag, title, subject, description, image, soundtrack and scenes) by
 * calling the abstract getters. Those subclass implementations therefore run before the subclass
 * constructor body, so they can rely only on fields the base has already set, above all context.
 * The four constructors differ only in setup done before those calls: loading production-queue
 * data, creating a Trama, or turning a parameter name and value into tipoCar and valoreCar.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import java.util.ArrayList;

// Oggetto storico o avvenimento
public abstract class Evento
{
    /**
     * Every constructor ends up storing its ctx argument in this field; the string argument with
     * the same name is stored in id_classe.
     */
    public int id_datieventopartita;
    public int priorità;
    public int probabilità;
    public int anno;
    public int trimestre;
    public int IDdodaGestione;
    public boolean isTrama;
    public Trama trama;
    public String id_classe;
    public String tipoPar;
    public tipoCaratteristica tipoCar;
    public int valoreCar;
    public DatiCodaProduzione dcpCodaGestione;
    public boolean possibileMorteSovranoDaScelteEvComposto=false;
    public boolean possibileMorteParenteScelteEvComposto=false;
    public String titolo;
    public String soggetto;
    public String descrizione_breve;
    public String url_immagine;
    public String url_soundtrack;
    public boolean eventoStorico;
    public ArrayList<Scena> listaScene;
    public ArrayList<String> idEventiCollegati;

    Context context;



    public Evento(int id,String id_datieventopartita,int anno,int trimestre,int ctx,int idCoda,Context context){
        // context is assigned before anything else because the getters called below, as in
        // EvVinoSemplice, read it.
        this.context=context;
        this.id_datieventopartita=id;
        this.id_classe=id_datieventopartita;

        this.id_datieventopartita=ctx;
        // Called during construction, so an override sees only the fields assigned above it.
        this.idEventiCollegati=getIdEventiCollegati();
        isTrama=false;
        this.anno=anno;
        this.trimestre=trimestre;
        this.IDdodaGestione=idCoda;
        // se la coda non esiste uso dati vuoti
        this.dcpCodaGestione=DatiCodaProduzione.getDatiCoda(idCoda,this.context);
        // When the queue lookup returns null an empty DatiCodaProduzione is used, so after this
        // constructor dcpCodaGestione is never null.
        if (this.dcpCodaGestione==null) this.dcpCodaGestione=new DatiCodaProduzione();

        eventoStorico=getEventoStorico();
        titolo=getTitolo();
        soggetto=getSoggetto();
        descrizione_breve=getDescrizione();
        url_immagine=getImmagine();
        url_soundtrack=getSoundtrack();
        // getScene runs last, so scene building in a subclass can read the title and the other
        // fields already assigned.
        listaScene=getScene();
    }

    /**
     * Variant without a production queue: IDdodaGestione keeps its default 0 and dcpCodaGestione
     * stays null.
     */
    public Evento(int id,String id_datieventopartita,int anno,int trimestre,int ctx,Context context){
        this.context=context;
        this.id_datieventopartita=id;
        this.id_classe=id_datieventopartita;

        this.id_datieventopartita=ctx;
        this.idEventiCollegati=getIdEventiCollegati();
        isTrama=false;
        this.anno=anno;
        this.trimestre=trimestre;

        eventoStorico=getEventoStorico();
        titolo=getTitolo();
        soggetto=getSoggetto();
        descrizione_breve=getDescrizione();
        url_immagine=getImmagine();
        url_soundtrack=getSoundtrack();
        listaScene=getScene();
    }

    public Evento(int id,String id_datieventopartita,int anno,int trimestre,int ctx,Context context,boolean isTrama){
        this.context=context;
        this.id_datieventopartita=id;
        this.id_classe=id_datieventopartita;

        this.id_datieventopartita=ctx;
        this.idEventiCollegati=getIdEventiCollegati();
        this.isTrama=isTrama;
        this.anno=anno;
        this.trimestre=trimestre;
        // The given isTrama flag is stored and a Trama is created for the year before the getters
        // run, so they can use it.
        this.trama=new Trama(anno,this.context);

        eventoStorico=getEventoStorico();
        titolo=getTitolo();
        soggetto=getSoggetto();
        descrizione_breve=getDescrizione();
        url_immagine=getImmagine();
        url_soundtrack=getSoundtrack();
        listaScene=getScene();
    }


    public Evento(int id,String id_datieventopartita,int anno,int trimestre,int ctx,String IdPar,int valPar,Context context){
        this.context=context;
        this.id_datieventopartita=id;
        this.id_classe=id_datieventopartita;

        this.id_datieventopartita=ctx;
        this.idEventiCollegati=getIdEventiCollegati();
        isTrama=false;
        this.anno=anno;
        this.trimestre=trimestre;
        // IdPar must be non-null, since it is compared with equals right below.
        this.tipoPar=IdPar;

        // Compares IdPar with String.valueOf of each tipoParametro constant and picks the
        // tipoCaratteristica of the same name, e.g. "cibo" gives tipoCaratteristica.cibo; if
        // nothing matches, tipoCar stays null.
        if (this.tipoPar.equals(String.valueOf(tipoParametro.barbari)))
        {
            this.tipoCar=tipoCaratteristica.barbari;
        } else if (this.tipoPar.equals(String.valueOf(tipoParametro.chiesa)))
        {
            this.tipoCar=tipoCaratteristica.chiesa;
        }else if (this.tipoPar.equals(String.valueOf(tipoParametro.cibo)))
        {
            this.tipoCar=tipoCaratteristica.cibo;
        }else if (this.tipoPar.equals(String.valueOf(tipoParametro.commercio)))
        {
            this.tipoCar=tipoCaratteristica.commercio;
        }else if (this.tipoPar.equals(String.valueOf(tipoParametro.cultura)))
        {
            this.tipoCar=tipoCaratteristica.cultura;
        }else if (this.tipoPar.equals(String.valueOf(tipoParametro.esercito)))
        {
            this.tipoCar=tipoCaratteristica.esercito;
        }else if (this.tipoPar.equals(String.valueOf(tipoParametro.fazioni)))
        {
            this.tipoCar=tipoCaratteristica.fazioni;
        }else if (this.tipoPar.equals(String.valueOf(tipoParametro.ferro)))
        {
            this.tipoCar=tipoCaratteristica.ferro;
        }else if (this.tipoPar.equals(String.valueOf(tipoParametro.infrastrutture)))
        {
            this.tipoCar=tipoCaratteristica.infrastrutture;
        }else if (this.tipoPar.equals(String.valueOf(tipoParametro.nobilta)))
        {
            this.tipoCar=tipoCaratteristica.nobilta;
        }else if (this.tipoPar.equals(String.valueOf(tipoParametro.oro)))
        {
            this.tipoCar=tipoCaratteristica.oro;
        }else if (this.tipoPar.equals(String.valueOf(tipoParametro.pietra)))
        {
            this.tipoCar=tipoCaratteristica.pietra;
        }else if (this.tipoPar.equals(String.valueOf(tipoParametro.popolo)))
        {
            this.tipoCar=tipoCaratteristica.popolo;
        }else if (this.tipoPar.equals(String.valueOf(tipoParametro.scienza)))
        {
            this.tipoCar=tipoCaratteristica.scienza;
        }else if (this.tipoPar.equals(String.valueOf(tipoParametro.servi)))
        {
            this.tipoCar=tipoCaratteristica.servi;
        }else if (this.tipoPar.equals(String.valueOf(tipoParametro.vassalli)))
        {
            this.tipoCar=tipoCaratteristica.vassalli;
        }

        // A nonzero valPar is used as given, e.g. 5 sets valoreCar to 5 with no lookup; 0 means
        // read the current value of tipoCar through DatiParametri.
        if (valPar!=0) this.valoreCar=valPar;
        else this.valoreCar= DatiParametri.getValoreCaratteristica(this.tipoCar,this.context);

        eventoStorico=getEventoStorico();
        soggetto=getSoggetto();
        titolo=getTitolo();
        descrizione_breve=getDescrizione();
        url_immagine=getImmagine();
        url_soundtrack=getSoundtrack();
        listaScene=getScene();
    }


    /**
     * All of these are called from the constructors, before any field declared in a subclass is
     * initialized.
     */
    public abstract boolean getEventoStorico();
    public abstract tipoEvento getTipoEvento();
    public abstract String getTitolo();
    public abstract String getSoggetto();
    public abstract String getDescrizione();
    public abstract String getImmagine();
    public abstract String getSoundtrack();
    public abstract ArrayList<InfluenzaCaratteristiche> getBenefici(int risposta);
    public abstract ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int risposta);
    public abstract ArrayList<tipoCaratteristica> getCaratteristiche(int ctx);

    public abstract tipoScena getTipoScena();
    public abstract String generaTitoloScena(int scena);
    public abstract String generaDescrizioneScena(int scena);
    public abstract String generaImmagine(int scelta);
    public abstract String generaDescrizioneSuccesso(int scelta);
    public abstract String generaDescrizioneFallimento(int scelta);

    /**
     * Default returns a new empty list; the constructors store the result in idEventiCollegati.
     */
    public ArrayList<String> getIdEventiCollegati() {
        return new ArrayList<String>();
    }
    public abstract ArrayList<Scena> getScene();

}
