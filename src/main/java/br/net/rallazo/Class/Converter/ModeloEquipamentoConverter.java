/*
 * An equipment model is stored as a JSON text column. Write and read each use a new Gson, so the
 * converter keeps no state between calls.
 */
package br.net.rallazo.Class.Converter;

import br.net.rallazo.Class.Fechamento.ModeloEquipamento;

import com.google.gson.Gson;

import io.objectbox.converter.PropertyConverter;

/**
 * Stores one ModeloEquipamento object as a JSON string column. A null value stays null in both directions.
 */
public class ModeloEquipamentoConverter implements PropertyConverter<ModeloEquipamento,String> {

    @Override
    public ModeloEquipamento convertToEntityProperty(String databaseValue) {
        // Malformed text makes Gson throw JsonSyntaxException, and the read of the entity fails
        // with it.
        return databaseValue == null ? null : new Gson().fromJson(databaseValue, ModeloEquipamento.class);
    }

    @Override
    public String convertToDatabaseValue(ModeloEquipamento entityProperty) {
        // Gson's default settings leave null fields out of the stored text.
        return entityProperty == null ? null : new Gson().toJson(entityProperty);
    }
}
