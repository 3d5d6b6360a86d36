/*
 * Answers the marriage request with an empty DoMarryEntity: parseData reads no field of data, so
 * the returned object carries only what its constructor sets.
 */
package org.pelrirel.android.v6.f.s.familytree;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.DoMarryEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class DoMarryDeserializer extends ResponseParser
{
	@Override
	protected final BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext context)
	{
		return new DoMarryEntity();
	}
}
