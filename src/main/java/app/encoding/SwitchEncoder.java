/*
 * Writes a Map.Entry into an ObjectEncoderContext as a key field followed by a value field, using
 * the map key and map value descriptors of ProtobufDataEncoderContext.
 */
package app.encoding;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import m6.EncodingException;
import m6.ObjectEncoder;
import m6.ObjectEncoderContext;

import p6.ProtobufDataEncoderContext;

public final class SwitchEncoder implements ObjectEncoder
{
    // 1 encodes a map entry, every other value has no encoder
    public final int kind;

    public SwitchEncoder(int i)
    {
        kind = i;
    }

    @Override
    public final void encode(Object obj, Object obj1)
        throws IOException
    {
        int i = kind;
        // Any other kind fails on every call with the value's class name, so obj must not be null
        // here or getClass throws first.
        if(i != 1)
            throw new EncodingException((new StringBuilder("Couldn't find encoder for type ")).append(obj.getClass().getCanonicalName()).toString());
        else
        {
            // The first argument is cast to Map.Entry and the second to the context, so any other
            // types throw ClassCastException.
            Map.Entry entry = (Map.Entry)obj;
            obj = (ObjectEncoderContext)obj1;
            Charset charset = ProtobufDataEncoderContext.UTF_8;
            obj1 = entry.getKey();
            ((ObjectEncoderContext) (obj)).add(ProtobufDataEncoderContext.MAP_KEY_DESC, obj1);
            ((ObjectEncoderContext) (obj)).add(ProtobufDataEncoderContext.MAP_VALUE_DESC, entry.getValue());
        }
    }
}
