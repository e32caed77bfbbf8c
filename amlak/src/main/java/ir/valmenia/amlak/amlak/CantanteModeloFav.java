/*
 * Mutable holder for one favourite row read from the faviort table, with each column kept as a
 * string. Each field has a getter and setter.
 */
package ir.valmenia.amlak.amlak;

public class CantanteModeloFav {
    String contante,nactionalidad,idcode,refrence,tbid,tbdate;

    /**
     * The argument is ignored, so every field stays null until a setter is called.
     */
    public CantanteModeloFav(String i) { }



    /**
     * Faveiort passes the columns out of table order: column 1 goes to contante, 2 to
     * nactionalidad, 3 to idcode, 5 to refrence, 0 to tbid and 4 to tbdate.
     */
    public CantanteModeloFav(String contante, String nactionalidad, String idcode, String refrence, String tbid, String tbdate) {
        this.contante = contante;
        this.nactionalidad = nactionalidad;
        this.idcode = idcode;
        this.refrence = refrence;
        this.tbid = tbid;
        this.tbdate = tbdate;
    }

    public String getTbdate() {
        return tbdate;
    }

    public void setTbdate(String tbdate) {
        this.tbdate = tbdate;
    }

    public String getIdcode() {
        return idcode;
    }

    public void setIdcode(String idcode) {
        this.idcode = idcode;
    }

    public String getTbid() {
        return tbid;
    }

    public void setTbid(String tbid) {
        this.tbid = tbid;
    }

    public String getRefrence() {
        return refrence;
    }

    public void setRefrence(String refrence) {
        this.refrence = refrence;
    }

    public String getContante() {
        return contante;
    }

    public void setContante(String contante) {
        this.contante = contante;
    }

    public String getNactionalidad() {
        return nactionalidad;
    }

    public void setNactionalidad(String nactionalidad) {
        this.nactionalidad = nactionalidad;
    }
}
