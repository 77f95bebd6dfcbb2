package app.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;

import decoder.Decoder;
import fc.Fcs;
import io.grpc.ManagedChannel;
import io.grpc.inprocess.InProcessChannelBuilder;
import io.grpc.stub.StreamObserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ASRServiceGrpcTest {
    private ManagedChannel channel;

    @Before
    public void connect() throws Exception {
        SpeechRecognizerServer.start();
        channel = InProcessChannelBuilder.forName(System.getProperty(SpeechRecognizerServer.SERVER_PROPERTY)).build();
    }

    @After
    public void close() {
        channel.shutdownNow();
        SpeechRecognizerServer.stop();
    }

    /** Speech in this project's encoding: silence is zero bytes around UTF-8 text. */
    private static ByteString audio(String speech) {
        byte[] text = speech.getBytes(StandardCharsets.UTF_8);
        byte[] pcm = new byte[text.length + 8];
        System.arraycopy(text, 0, pcm, 4, text.length);
        return ByteString.copyFrom(pcm);
    }

    private static Fcs.StreamDecoderRequest chunk(ByteString payload, boolean last) {
        return Fcs.StreamDecoderRequest.createBuilder().setPayload(payload).setLast(last).build();
    }

    @Test
    public void streamsInterimAndFinalTextsAndDecodesUnary() throws Exception {
        final List<Fcs.StreamDecoderResponse> responses = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        StreamObserver<Fcs.StreamDecoderRequest> requests = ASRServiceGrpc.newStub(channel).streamDecode(
                new StreamObserver<Fcs.StreamDecoderResponse>() {
                    @Override
                    public void onNext(Fcs.StreamDecoderResponse value) {
                        responses.add(value);
                    }

                    @Override
                    public void onError(Throwable t) {
                        done.countDown();
                    }

                    @Override
                    public void onCompleted() {
                        done.countDown();
                    }
                });
        requests.onNext(chunk(audio("hello"), false));
        requests.onNext(chunk(ByteString.copyFrom(new byte[64]), false));
        requests.onNext(chunk(audio(" world"), false));
        requests.onNext(chunk(ByteString.EMPTY, true));
        assertTrue(done.await(5, TimeUnit.SECONDS));

        // silence gets no interim answer; the last chunk gets the final one
        assertEquals(3, responses.size());
        assertEquals("hello", responses.get(0).getItems(0).getText());
        assertFalse(responses.get(0).getDone());
        assertEquals("hello world", responses.get(1).getItems(0).getText());
        Fcs.StreamDecoderResponse last = responses.get(2);
        assertTrue(last.getDone());
        assertEquals(0, last.getCode());
        assertEquals("hello world", last.getItems(0).getText());

        Decoder.DecoderResponse unary = ASRServiceGrpc.newBlockingStub(channel)
                .decode(Decoder.DecoderRequest.createBuilder().setPayload(audio("good morning")).build());
        assertEquals("OK", unary.getMessage());
        assertEquals("good morning", unary.getText());
    }

    @Test
    public void requiredFieldsAreEnforced() throws Exception {
        try {
            Fcs.StreamDecoderRequest.createBuilder().setPayload(audio("hi")).build();
            fail("last is required");
        } catch (UninitializedMessageException expected) {
        }
        // a response without its required message is refused by the client's parser
        byte[] codeOnly = {8, 0};
        try {
            Fcs.StreamDecoderResponse.fromBytes(codeOnly);
            fail("message is required");
        } catch (InvalidProtocolBufferException expected) {
        }
    }
}
