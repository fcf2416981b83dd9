/*
 * ObjectBox calls convertToDatabaseValue when it writes the entity and convertToEntityProperty
 * when it reads it back. Each call turns the object into JSON text, or back, with a fresh Gson.
 */
package br.net.rallazo.Class.Converter.Atendimento;

import br.net.rallazo.Class.Atendimento.CondominioCM;

import com.google.gson.Gson;

import io.objectbox.converter.PropertyConverter;

/**
 * Stores one CondominioCM object as a JSON string column. A null value stays null in both directions.
 */
public class CondominioCMConverter implements PropertyConverter<CondominioCM,String> {

    @Override
    public CondominioCM convertToEntityProperty(String databaseValue) {
        // Every read yields a new object, so edits to it stay local until the entity is stored
        // again.
        return databaseValue == null ? null : new Gson().fromJson(databaseValue, CondominioCM.class);
    }

    @Override
    public String convertToDatabaseValue(CondominioCM entityProperty) {
        // Gson's default settings leave null fields out of the stored text.
        return entityProperty == null ? null : new Gson().toJson(entityProperty);
    }
}
