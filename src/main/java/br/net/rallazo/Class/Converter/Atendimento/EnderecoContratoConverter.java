/*
 * A contract address is kept as a JSON text column. ObjectBox calls the two methods on write and
 * read, and each builds its own Gson.
 */
package br.net.rallazo.Class.Converter.Atendimento;

import br.net.rallazo.Class.Atendimento.EnderecoContrato;

import com.google.gson.Gson;

import io.objectbox.converter.PropertyConverter;

/**
 * Stores one EnderecoContrato object as a JSON string column. A null value stays null in both directions.
 */
public class EnderecoContratoConverter implements PropertyConverter<EnderecoContrato,String> {

    @Override
    public EnderecoContrato convertToEntityProperty(String databaseValue) {
        // Malformed stored text makes Gson throw JsonSyntaxException, and nothing here catches it,
        // so the entity read fails.
        return databaseValue == null ? null : new Gson().fromJson(databaseValue, EnderecoContrato.class);
    }

    @Override
    public String convertToDatabaseValue(EnderecoContrato entityProperty) {
        // Gson's defaults omit null fields, so they simply read back as null.
        return entityProperty == null ? null : new Gson().toJson(entityProperty);
    }
}
