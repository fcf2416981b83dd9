/*
 * A list of Fechamento entries is stored as one JSON array column. ObjectBox writes through
 * convertToDatabaseValue and reads through convertToEntityProperty.
 */
package br.net.rallazo.Class.Converter.Fechamento;

import br.net.rallazo.Class.Atendimento.Fechamento;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.objectbox.converter.PropertyConverter;

import java.util.List;

/**
 * Stores a list of Fechamento as a JSON string column. A null list stays null in both directions.
 */
public class FechamentoConverter implements PropertyConverter<List<Fechamento>,String> {

    @Override
    public List<Fechamento> convertToEntityProperty(String databaseValue) {
        // The TypeToken subclass supplies the element type Fechamento, which erasure hides.
        // Without it, Gson would build maps.
        return databaseValue == null ? null : new Gson().fromJson(databaseValue, new TypeToken<List<Fechamento>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<Fechamento> entityProperty) {
        // An empty list is written as [] and comes back as an empty list, not as null.
        return entityProperty == null ? null : new Gson().toJson(entityProperty);
    }
}
