/*
 * Persists the saved-image records of a service call in ObjectBox through one static box opened on
 * first use. Reads match codAtendimento, but removeImagensSalvas passes its argument to
 * Box.remove, which deletes by entity id.
 */
package br.net.rallazo.DataBase.Fechamento;

import br.net.rallazo.App;
import br.net.rallazo.Class.Fechamento.Imagem.ImagensSalvas;
import br.net.rallazo.Class.Fechamento.Imagem.ImagensSalvas_;

import io.objectbox.Box;
import io.objectbox.BoxStore;

public class ImagensSalvasDB {
    private static Box<ImagensSalvas> imagensSalvasBox;

    private static Box<ImagensSalvas> getImagensSalvasBox() {
        if (imagensSalvasBox == null) {
            BoxStore boxStore = App.getBoxStore();
            imagensSalvasBox = boxStore.boxFor(ImagensSalvas.class);
        }
        return imagensSalvasBox;
    }

    public static ImagensSalvas getImagensSalva(Long id) {
        try {
            // A missing record and a query error both come back as null, including the case of
            // more than one record for the same codAtendimento, which makes findUnique throw.
            return getImagensSalvasBox()
                    .query()
                    .equal(ImagensSalvas_.codAtendimento, id)
                    .build()
                    .findUnique();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveImagensSalvas(ImagensSalvas imagensSalvas) {
        getImagensSalvasBox().put(imagensSalvas);
    }

    public static void removeImagensSalvas(Long id) {
        getImagensSalvasBox().remove(id);
    }

    public static void clearPreferencesDB() {
        getImagensSalvasBox().removeAll();
    }
}
