/*
 * validaImagensFechamento passes when every type in the first list is in the second, whatever the
 * order or extra types. It fails when one type is missing and passes when the first list is null.
 */
package br.net.rallazo.Util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class ImageToolsTest {

    @Test
    public void closingNeedsEveryRequiredPhotoType() {
        assertTrue(ImageTools.validaImagensFechamento(Arrays.asList("OS", "CAIXA"), Arrays.asList("CAIXA", "PADRAO", "OS")));
        assertFalse(ImageTools.validaImagensFechamento(Arrays.asList("OS", "CAIXA"), Collections.singletonList("OS")));
        assertTrue(ImageTools.validaImagensFechamento(null, Collections.emptyList()));
    }
}
