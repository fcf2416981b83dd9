/*
 * Lets ObjectBox keep a SAP object as a JSON string column through Gson, mapping null to null both
 * ways and creating a new Gson on every call.
 */
package br.net.rallazo.Class.Converter.Tecnico;

import br.net.rallazo.Class.Sistema.SAP;

import com.google.gson.Gson;

import io.objectbox.converter.PropertyConverter;

public class SAPConverter implements PropertyConverter<SAP,String> {

    @Override
    public SAP convertToEntityProperty(String databaseValue) {
        return databaseValue == null ? null : new Gson().fromJson(databaseValue, SAP.class);
    }

    @Override
    public String convertToDatabaseValue(SAP entityProperty) {
        return entityProperty == null ? null : new Gson().toJson(entityProperty);
    }
}
