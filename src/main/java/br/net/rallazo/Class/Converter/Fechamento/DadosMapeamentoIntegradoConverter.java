/*
 * Integrated mapping data is kept in one JSON text column. ObjectBox calls these methods on every
 * write and read of the entity.
 */
package br.net.rallazo.Class.Converter.Fechamento;

import br.net.rallazo.Class.Fechamento.DadosMapeamentoIntegrado;

import com.google.gson.Gson;

import io.objectbox.converter.PropertyConverter;

/**
 * Stores one DadosMapeamentoIntegrado object as a JSON string column. A null value stays null in both directions.
 */
public class DadosMapeamentoIntegradoConverter implements PropertyConverter<DadosMapeamentoIntegrado,String> {

    @Override
    public DadosMapeamentoIntegrado convertToEntityProperty(String databaseValue) {
        // Keys in the stored text that match no field are ignored. Fields missing from the text
        // keep the values set by the class's constructor or initialisers.
        return databaseValue == null ? null : new Gson().fromJson(databaseValue, DadosMapeamentoIntegrado.class);
    }

    @Override
    public String convertToDatabaseValue(DadosMapeamentoIntegrado entityProperty) {
        // A fresh Gson with default settings is used, so null fields are not written.
        return entityProperty == null ? null : new Gson().toJson(entityProperty);
    }
}
