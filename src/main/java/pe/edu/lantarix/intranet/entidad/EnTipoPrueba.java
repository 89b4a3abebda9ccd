/*
 * Holds one test type's data: its code and description, a test number, the current grade, the
 * weight of the test type and a text for the grade. Each field has a plain getter and setter, with
 * no validation or computation.
 */
package pe.edu.lantarix.intranet.entidad;

public class EnTipoPrueba {

    private String sCodigoTipoPrueba;
    private String sDescripcionTipoPrueba;
    /**
     * A test number that was never set reads as 0.
     */
    private int iNumeroPrueba;
    /**
     * The grade and the weight are doubles that default to 0.0, so an unset grade can't be told
     * apart from a real zero.
     */
    private double dNotaActual;
    private double dPesoTipoPrueba;
    private String sDescripcionNota;

    public String getsCodigoTipoPrueba() {
        return sCodigoTipoPrueba;
    }

    public void setsCodigoTipoPrueba(String sCodigoTipoPrueba) {
        this.sCodigoTipoPrueba = sCodigoTipoPrueba;
    }

    public String getsDescripcionTipoPrueba() {
        return sDescripcionTipoPrueba;
    }

    public void setsDescripcionTipoPrueba(String sDescripcionTipoPrueba) {
        this.sDescripcionTipoPrueba = sDescripcionTipoPrueba;
    }

    public int getiNumeroPrueba() {
        return iNumeroPrueba;
    }

    public void setiNumeroPrueba(int iNumeroPrueba) {
        this.iNumeroPrueba = iNumeroPrueba;
    }

    public double getdNotaActual() {
        return dNotaActual;
    }

    public void setdNotaActual(double dNotaActual) {
        this.dNotaActual = dNotaActual;
    }

    public double getdPesoTipoPrueba() {
        return dPesoTipoPrueba;
    }

    public void setdPesoTipoPrueba(double dPesoTipoPrueba) {
        this.dPesoTipoPrueba = dPesoTipoPrueba;
    }

    public String getsDescripcionNota() {
        return sDescripcionNota;
    }

    public void setsDescripcionNota(String sDescripcionNota) {
        this.sDescripcionNota = sDescripcionNota;
    }
}
