/*
 * Lets ObjectBox store a List<FilialSAP> property as one JSON string column, converting with Gson
 * in both directions; a null value stays null either way.
 */
package br.net.rallazo.Class.Converter.Tecnico;

import br.net.rallazo.Class.Sistema.FilialSAP;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.objectbox.converter.PropertyConverter;

import java.util.List;

public class FiliaisSAPConverter implements PropertyConverter<List<FilialSAP>,String> {

    @Override
    public List<FilialSAP> convertToEntityProperty(String databaseValue) {
        // The TypeToken keeps the generic element type, so Gson builds FilialSAP objects rather
        // than untyped maps.
        return databaseValue == null ? null : new Gson().fromJson(databaseValue, new TypeToken<List<FilialSAP>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<FilialSAP> entityProperty) {
        return entityProperty == null ? null : new Gson().toJson(entityProperty);
    }
}
