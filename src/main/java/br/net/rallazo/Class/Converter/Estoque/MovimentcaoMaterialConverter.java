/*
 * A list of material movements is kept as a JSON array in one text column. Each ObjectBox write or
 * read goes through a fresh Gson.
 */
package br.net.rallazo.Class.Converter.Estoque;

import br.net.rallazo.Class.Fechamento.Estoque.MovimentacaoMaterial;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.objectbox.converter.PropertyConverter;

import java.util.List;

/**
 * Stores a list of MovimentacaoMaterial as a JSON string column. A null list stays null in both directions.
 */
public class MovimentcaoMaterialConverter implements PropertyConverter<List<MovimentacaoMaterial>,String> {

    @Override
    public List<MovimentacaoMaterial> convertToEntityProperty(String databaseValue) {
        // Erasure would lose MovimentacaoMaterial at run time, and the TypeToken subclass restores
        // it so Gson builds the right element type.
        return databaseValue == null ? null : new Gson().fromJson(databaseValue, new TypeToken<List<MovimentacaoMaterial>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<MovimentacaoMaterial> entityProperty) {
        // An empty list is written as [] and comes back empty rather than null.
        return entityProperty == null ? null : new Gson().toJson(entityProperty);
    }
}
