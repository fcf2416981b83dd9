/*
 * The CondominioCM converter's approach is used here for mapping data. ObjectBox hands the column
 * text to convertToEntityProperty on read and takes convertToDatabaseValue's JSON on write.
 */
package br.net.rallazo.Class.Converter.Atendimento;

import br.net.rallazo.Class.Atendimento.DadosMapeamento;

import com.google.gson.Gson;

import io.objectbox.converter.PropertyConverter;

/**
 * Stores one DadosMapeamento object as a JSON string column. A null value stays null in both directions.
 */
public class DadosMapeamentoConverter implements PropertyConverter<DadosMapeamento,String> {

    @Override
    public DadosMapeamento convertToEntityProperty(String databaseValue) {
        // Stored rows keep the JSON keys in use when they were written. A key that no longer
        // matches leaves that field at its default when read.
        return databaseValue == null ? null : new Gson().fromJson(databaseValue, DadosMapeamento.class);
    }

    @Override
    public String convertToDatabaseValue(DadosMapeamento entityProperty) {
        // A fresh Gson is created on every call, and no state is shared between calls.
        return entityProperty == null ? null : new Gson().toJson(entityProperty);
    }
}
