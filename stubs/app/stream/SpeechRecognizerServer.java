/*
 * Stand-in for the speech recogniser behind gRPC service "fc.ASRService" (unary "decode" and
 * bidirectional "StreamDecode"), which can't be had here. It runs in-process (grpc-core's
 * in-process transport) and "recognises" the audio it is sent in this project's own encoding:
 * silence is zero bytes and is dropped, the other bytes are UTF-8 text. It is compiled before the
 * app, so it speaks the messages' wire format itself (fields as in decoder.Decoder and fc.Fcs)
 * instead of extending the app's ASRServiceImplBase.
 */
package app.stream;

import com.google.common.io.ByteStreams;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import io.grpc.MethodDescriptor;
import io.grpc.Server;
import io.grpc.ServerServiceDefinition;
import io.grpc.inprocess.InProcessServerBuilder;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class SpeechRecognizerServer {

    /**
     * The setting that points a client at the recogniser: the in-process server name, for
     * io.grpc.inprocess.InProcessChannelBuilder.forName.
     */
    public static final String SERVER_PROPERTY = "asr.server";

    private static final String SERVICE_NAME = "fc.ASRService";

    private static final MethodDescriptor.Marshaller<byte[]> RAW = new MethodDescriptor.Marshaller<byte[]>() {
        @Override
        public InputStream stream(byte[] value) {
            return new ByteArrayInputStream(value);
        }

        @Override
        public byte[] parse(InputStream stream) {
            try {
                return ByteStreams.toByteArray(stream);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    };

    private static Server server;

    private SpeechRecognizerServer() {
    }

    /**
     * Starts the server once and sets SERVER_PROPERTY to its name; returns that name.
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            String name = "asr-" + System.nanoTime();
            server = InProcessServerBuilder.forName(name).addService(definition()).build().start();
            System.setProperty(SERVER_PROPERTY, name);
        }
        return System.getProperty(SERVER_PROPERTY);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.shutdownNow();
            server = null;
            System.clearProperty(SERVER_PROPERTY);
        }
    }

    private static MethodDescriptor<byte[], byte[]> method(MethodDescriptor.MethodType type, String name) {
        return MethodDescriptor.<byte[], byte[]>newBuilder()
                .setType(type)
                .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, name))
                .setRequestMarshaller(RAW)
                .setResponseMarshaller(RAW)
                .build();
    }

    private static ServerServiceDefinition definition() {
        return ServerServiceDefinition.builder(SERVICE_NAME)
                .addMethod(method(MethodDescriptor.MethodType.UNARY, "decode"),
                        ServerCalls.asyncUnaryCall(new ServerCalls.UnaryMethod<byte[], byte[]>() {
                            @Override
                            public void invoke(byte[] request, StreamObserver<byte[]> responseObserver) {
                                try {
                                    // DecoderRequest{payload = 1} -> DecoderResponse{code = 1, message = 2, text = 3}
                                    String text = recognize(readPayload(request).payload);
                                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                                    CodedOutputStream output = CodedOutputStream.newInstance(out);
                                    output.writeInt32(1, 0);
                                    output.writeString(2, "OK");
                                    output.writeString(3, text);
                                    output.flush();
                                    responseObserver.onNext(out.toByteArray());
                                    responseObserver.onCompleted();
                                } catch (IOException e) {
                                    responseObserver.onError(e);
                                }
                            }
                        }))
                .addMethod(method(MethodDescriptor.MethodType.BIDI_STREAMING, "StreamDecode"),
                        ServerCalls.asyncBidiStreamingCall(new ServerCalls.BidiStreamingMethod<byte[], byte[]>() {
                            @Override
                            public StreamObserver<byte[]> invoke(StreamObserver<byte[]> responseObserver) {
                                return new StreamSession(responseObserver);
                            }
                        }))
                .build();
    }

    /**
     * One utterance: each chunk with speech gets an interim response holding all text so far, the
     * chunk marked last gets the final one (done) and ends the call.
     */
    private static final class StreamSession implements StreamObserver<byte[]> {
        private final StreamObserver<byte[]> responses;
        private final ByteString.Output audio = ByteString.newOutput();
        private boolean finished;

        StreamSession(StreamObserver<byte[]> responses) {
            this.responses = responses;
        }

        @Override
        public void onNext(byte[] value) {
            if (finished) {
                return;
            }
            try {
                // StreamDecoderRequest{payload = 1, last = 2}
                Request request = readPayload(value);
                request.payload.writeTo(audio);
                String text = recognize(audio.toByteString());
                if (request.last) {
                    finished = true;
                    responses.onNext(response(text, true));
                    responses.onCompleted();
                } else if (!recognize(request.payload).isEmpty()) {
                    responses.onNext(response(text, false));
                }
            } catch (IOException e) {
                finished = true;
                responses.onError(e);
            }
        }

        @Override
        public void onError(Throwable t) {
            finished = true;
        }

        @Override
        public void onCompleted() {
            if (!finished) {
                finished = true;
                try {
                    responses.onNext(response(recognize(audio.toByteString()), true));
                    responses.onCompleted();
                } catch (IOException e) {
                    responses.onError(e);
                }
            }
        }

        /**
         * StreamDecoderResponse{code = 1, message = 2, items = 3 Content{text = 1, score = 2}, done = 4};
         * no item when nothing was heard.
         */
        private static byte[] response(String text, boolean done) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            CodedOutputStream output = CodedOutputStream.newInstance(out);
            output.writeInt32(1, 0);
            output.writeString(2, "OK");
            if (!text.isEmpty()) {
                ByteArrayOutputStream item = new ByteArrayOutputStream();
                CodedOutputStream itemOutput = CodedOutputStream.newInstance(item);
                itemOutput.writeString(1, text);
                itemOutput.writeDouble(2, done ? 1.0 : 0.5);
                itemOutput.flush();
                output.writeByteArray(3, item.toByteArray());
            }
            output.writeBool(4, done);
            output.flush();
            return out.toByteArray();
        }
    }

    private static final class Request {
        ByteString payload = ByteString.EMPTY;
        boolean last;
    }

    private static Request readPayload(byte[] message) throws IOException {
        Request request = new Request();
        CodedInputStream input = CodedInputStream.newInstance(message);
        for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
            if (tag == 10) {
                request.payload = input.readBytes();
            } else if (tag == 16) {
                request.last = input.readBool();
            } else {
                input.skipField(tag);
            }
        }
        return request;
    }

    /**
     * Silence (zero bytes) is dropped; what is left is the spoken text.
     */
    private static String recognize(ByteString audio) {
        ByteArrayOutputStream speech = new ByteArrayOutputStream();
        for (int i = 0; i < audio.size(); i++) {
            if (audio.byteAt(i) != 0) {
                speech.write(audio.byteAt(i));
            }
        }
        return new String(speech.toByteArray(), StandardCharsets.UTF_8).trim();
    }
}
