/*
 * Application subclass that stores itself as a static singleton when created and holds shared
 * EnAlumno, EnUsuario and EnParametro objects.
 */
package pe.edu.lantarix.intranet.util;

import android.app.Application;

import pe.edu.lantarix.intranet.entidad.EnAlumno;
import pe.edu.lantarix.intranet.entidad.EnParametro;
import pe.edu.lantarix.intranet.entidad.EnUsuario;

public class Variables extends Application
{
	private static Variables singleton;

    /**
     * Returns null until onCreate has run.
     */
    public static Variables getInstance(){
        return singleton;
    }

    @Override
    public void onCreate(){
        super.onCreate();
        singleton = this;
    }

    //Instancia
    public static EnAlumno OBJ_ALUMNO = new EnAlumno();
    public static EnUsuario OBJ_USUARIO = new EnUsuario();
    public static EnParametro OBJ_PARAMETRO = new EnParametro();
}
