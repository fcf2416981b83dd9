/*
 * This works like MovimentcaoEquipamentoConverter, but the elements are Equipamento objects.
 * ObjectBox serialises the list to a JSON array on write and parses it back on read.
 */
package br.net.rallazo.Class.Converter.Estoque;

import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.objectbox.converter.PropertyConverter;

import java.util.List;

/**
 * Stores a list of Equipamento as a JSON string column. A null list stays null in both directions.
 */
public class MovimentcaoEquipamentoSAPConverter implements PropertyConverter<List<Equipamento>,String> {

    @Override
    public List<Equipamento> convertToEntityProperty(String databaseValue) {
        // The anonymous TypeToken keeps Equipamento as the element type, so Gson builds typed
        // objects rather than maps.
        return databaseValue == null ? null : new Gson().fromJson(databaseValue, new TypeToken<List<Equipamento>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<Equipamento> entityProperty) {
        // [] round-trips to an empty list. Only a null list is stored as null.
        return entityProperty == null ? null : new Gson().toJson(entityProperty);
    }
}
