/*
 * Holds one expansion entry's display data (type, id, title, descriptions, XP, promo code and
 * consumable flag), with image paths turned into bare lowercase resource-style names.
 */
package com.talbeto.medievaldynasty.model.droid;

public class selezioneEspansione
{

	public String type;
	public String id;
	public String titolo;
	public String descrizioneBreve;
	public String descrizioneEstesa;
	public String url_immagine_piccola;
	public String url_immagine_grande;
	public int xp;
	public boolean consumabile;
	public String codPromoXP;

	/**
	 * Parameter order differs from field order: the small image URL comes before the long
	 * description, and codPromoXP before the consumable flag.
	 */
	public selezioneEspansione(String _type, String _id, String _titolo, String _descrizioneBreve,String _url_immagine_piccola, String _descrizioneEstesa, String _url_immagine_grande, int xp_in, String codPromoXP, boolean consumabile_in)
	{
		type = _type;
		consumabile = consumabile_in;
		id = _id;
		titolo = _titolo;
		descrizioneBreve = _descrizioneBreve;
		// "/Images/" is stripped before lowercasing, so "/Images/Pic.JPG" becomes "pic"; an empty
		// result falls back to "m_standard".
		url_immagine_piccola = _url_immagine_piccola.replace("/Images/", "").toLowerCase().replace(".jpg","");
		url_immagine_piccola = url_immagine_piccola.isEmpty() ? "M_Standard.jpg".toLowerCase().replace(".jpg","") : url_immagine_piccola;
		url_immagine_grande = _url_immagine_grande.replace("/Images/", "").toLowerCase().replace(".jpg","");
		// Same normalisation as the small image, falling back to "m_standard_large".
		url_immagine_grande = url_immagine_grande.isEmpty() ? "M_Standard_Large.jpg".toLowerCase().replace(".jpg","") : url_immagine_grande;
		descrizioneEstesa = _descrizioneEstesa;
		xp = xp_in;
		this.codPromoXP = codPromoXP;
	}
}
