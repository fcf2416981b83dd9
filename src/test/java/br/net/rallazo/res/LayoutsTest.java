/*
 * Creates one test case per file in src/main/res/layout, named after the file, in sorted order.
 * Each case inflates its layout by resource name under AppTheme, with a FrameLayout parent it is
 * not attached to. For three layouts it also checks that each raw id number still equals the
 * generated R.id and that the layout holds that view.
 */
package br.net.rallazo.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import br.net.rallazo.R;

/** Every layout of src/main/res inflates with the app's theme; the ids the code names by number stay. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LayoutsTest {
    private final String layout;

    public LayoutsTest(String layout) {
        this.layout = layout;
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> layouts() {
        List<Object[]> nomes = new ArrayList<>();
        // The path is relative to the working directory. If the folder is missing, list gives null
        // and the sort throws NullPointerException.
        String[] arquivos = new File("src/main/res/layout").list();
        Arrays.sort(arquivos);
        // Strips the extension: activity_login.xml, for example, becomes activity_login, the
        // resource name that infla looks up.
        for (String a : arquivos) nomes.add(new Object[]{a.replace(".xml", "")});
        return nomes;
    }

    private View infla(String nome) {
        Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // Gives 0 for an unknown name, and inflating id 0 throws Resources.NotFoundException.
        int id = ctx.getResources().getIdentifier(nome, "layout", ctx.getPackageName());
        // The parent only supplies layout params for the root; with attachToRoot false, the
        // layout's own root view is returned.
        return LayoutInflater.from(ctx).inflate(id, new FrameLayout(ctx), false);
    }

    @Test
    public void inflates() {
        View v = infla(layout);
        assertNotNull(v);
        // DetailOSActivity, FechInstFibraActivity and FechInstLocaActivity bind these views by number.
        int[][] numeros = {};
        if (layout.equals("activity_detail_os")) numeros = new int[][]{{2131362381, R.id.noteBtn}, {2131362197, R.id.historicoBtn}};
        if (layout.equals("activity_fech_inst_fibra")) numeros = new int[][]{{2131362513, R.id.selecionarOnu}, {2131362339, R.id.movimentaMaterial}};
        if (layout.equals("activity_fech_inst_loca")) numeros = new int[][]{{2131361866, R.id.addEquipamento}};
        for (int[] n : numeros) {
            // The equality check catches any renumbering of the generated ids; findViewById then
            // confirms that this layout holds the view.
            assertEquals(n[0], n[1]);
            assertNotNull(layout + " " + n[0], v.findViewById(n[0]));
        }
    }
}
