/*
 * Declares the client and server bindings for the gRPC service "fc.ASRService", which has two
 * methods: a unary decode that exchanges Decoder request and response messages, and a
 * bidirectional StreamDecode that exchanges Fcs stream messages. Clients get one of three stubs
 * from a Channel; the async stub offers both methods, while the blocking and future stubs offer
 * only decode. Servers subclass ASRServiceImplBase, whose bindService wraps each method in a
 * MethodHandlers dispatcher keyed by an integer id and registers it against the shared method
 * descriptors. The service descriptor is built lazily once and cached in a volatile field.
 */
package app.stream;

import static io.grpc.MethodDescriptor.generateFullMethodName;
import static io.grpc.stub.ClientCalls.asyncBidiStreamingCall;
import static io.grpc.stub.ClientCalls.asyncUnaryCall;
import static io.grpc.stub.ClientCalls.blockingUnaryCall;
import static io.grpc.stub.ClientCalls.futureUnaryCall;
import static io.grpc.stub.ServerCalls.asyncBidiStreamingCall;
import static io.grpc.stub.ServerCalls.asyncUnaryCall;
import static io.grpc.stub.ServerCalls.asyncUnimplementedStreamingCall;
import static io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall;

import decoder.Decoder;
import fc.Fcs;

public final class ASRServiceGrpc {

  /**
   * The private constructor means only the static members and nested types are used.
   */
  private ASRServiceGrpc() {}

  /**
   * This is the same service prefix that both descriptors spell out as a literal, so renaming the
   * service means changing all three places together.
   */
  public static final String SERVICE_NAME = "fc.ASRService";

  // Static method descriptors that strictly reflect the proto.
  @io.grpc.ExperimentalApi("https://github.com/grpc/grpc-java/issues/1901")
  public static final io.grpc.MethodDescriptor<Decoder.DecoderRequest,
      Decoder.DecoderResponse> decodeMethod =
      io.grpc.MethodDescriptor.<Decoder.DecoderRequest, Decoder.DecoderResponse>newBuilder()
          .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
          .setFullMethodName(generateFullMethodName(
              "fc.ASRService", "decode"))
          .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
              Decoder.DecoderRequest.getDefaultInstance()))
          .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
              Decoder.DecoderResponse.getDefaultInstance()))
          .build();
  /**
   * Bidirectional streaming lets each side send any number of messages on one call; the lite
   * protobuf marshallers use the default instances as parsing prototypes.
   */
  @io.grpc.ExperimentalApi("https://github.com/grpc/grpc-java/issues/1901")
  public static final io.grpc.MethodDescriptor<Fcs.StreamDecoderRequest,
      Fcs.StreamDecoderResponse> streamDecodeMethod =
      io.grpc.MethodDescriptor.<Fcs.StreamDecoderRequest, Fcs.StreamDecoderResponse>newBuilder()
          .setType(io.grpc.MethodDescriptor.MethodType.BIDI_STREAMING)
          .setFullMethodName(generateFullMethodName(
              "fc.ASRService", "StreamDecode"))
          .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
              Fcs.StreamDecoderRequest.getDefaultInstance()))
          .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
              Fcs.StreamDecoderResponse.getDefaultInstance()))
          .build();

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static ASRServiceStub newStub(io.grpc.Channel channel) {
    // Each call wraps the given channel in a new stub; the stub does not manage the channel's
    // lifecycle, which stays with the caller.
    return new ASRServiceStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static ASRServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    return new ASRServiceBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static ASRServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    return new ASRServiceFutureStub(channel);
  }

  /**
   * The default bodies answer with an UNIMPLEMENTED status, so a subclass overrides only the
   * methods it actually serves.
   */
  public static abstract class ASRServiceImplBase implements io.grpc.BindableService {

    public void decode(Decoder.DecoderRequest request,
        io.grpc.stub.StreamObserver<Decoder.DecoderResponse> responseObserver) {
      // Fails the call at once by sending an UNIMPLEMENTED error to responseObserver.
      asyncUnimplementedUnaryCall(decodeMethod, responseObserver);
    }

    public io.grpc.stub.StreamObserver<Fcs.StreamDecoderRequest> streamDecode(
        io.grpc.stub.StreamObserver<Fcs.StreamDecoderResponse> responseObserver) {
      // Fails the call with UNIMPLEMENTED and returns an observer that ignores any requests the
      // client still sends.
      return asyncUnimplementedStreamingCall(streamDecodeMethod, responseObserver);
    }

    /**
     * This method is final, so subclasses cannot change the binding; the method ids passed here
     * must match the switch cases in MethodHandlers, because an unmatched id throws AssertionError
     * when a call arrives.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            decodeMethod,
            asyncUnaryCall(
              new MethodHandlers<
                Decoder.DecoderRequest,
                Decoder.DecoderResponse>(
                  this, METHODID_DECODE)))
          .addMethod(
            streamDecodeMethod,
            asyncBidiStreamingCall(
              new MethodHandlers<
                Fcs.StreamDecoderRequest,
                Fcs.StreamDecoderResponse>(
                  this, METHODID_STREAM_DECODE)))
          .build();
    }
  }

  public static final class ASRServiceStub extends io.grpc.stub.AbstractStub<ASRServiceStub> {
    private ASRServiceStub(io.grpc.Channel channel) {
      super(channel);
    }

    private ASRServiceStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected ASRServiceStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      // AbstractStub calls this when withDeadline, withCallOptions and similar methods derive a
      // new stub, so each stub instance keeps its own fixed options.
      return new ASRServiceStub(channel, callOptions);
    }

    public void decode(Decoder.DecoderRequest request,
        io.grpc.stub.StreamObserver<Decoder.DecoderResponse> responseObserver) {
      // Returns without waiting; the single response, or the error, arrives on responseObserver.
      asyncUnaryCall(
          getChannel().newCall(decodeMethod, getCallOptions()), request, responseObserver);
    }

    public io.grpc.stub.StreamObserver<Fcs.StreamDecoderRequest> streamDecode(
        io.grpc.stub.StreamObserver<Fcs.StreamDecoderResponse> responseObserver) {
      // The returned observer is the request side: the caller pushes requests through it and calls
      // onCompleted to half-close, while responses arrive on responseObserver.
      return asyncBidiStreamingCall(
          getChannel().newCall(streamDecodeMethod, getCallOptions()), responseObserver);
    }
  }

  /**
   * Offers only decode, since a bidirectional stream cannot be driven through a blocking call.
   */
  public static final class ASRServiceBlockingStub extends io.grpc.stub.AbstractStub<ASRServiceBlockingStub> {
    private ASRServiceBlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    private ASRServiceBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected ASRServiceBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new ASRServiceBlockingStub(channel, callOptions);
    }

    public Decoder.DecoderResponse decode(Decoder.DecoderRequest request) {
      // Blocks the calling thread until the response arrives; a failure is thrown as
      // StatusRuntimeException.
      return blockingUnaryCall(
          getChannel(), decodeMethod, getCallOptions(), request);
    }
  }

  public static final class ASRServiceFutureStub extends io.grpc.stub.AbstractStub<ASRServiceFutureStub> {
    private ASRServiceFutureStub(io.grpc.Channel channel) {
      super(channel);
    }

    private ASRServiceFutureStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected ASRServiceFutureStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new ASRServiceFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<Decoder.DecoderResponse> decode(
        Decoder.DecoderRequest request) {
      // Returns at once; cancelling the returned future cancels the underlying call.
      return futureUnaryCall(
          getChannel().newCall(decodeMethod, getCallOptions()), request);
    }
  }

  /**
   * These ids pick the branch in MethodHandlers.invoke and must stay distinct.
   */
  private static final int METHODID_DECODE = 0;
  private static final int METHODID_STREAM_DECODE = 1;

  /**
   * One class serves every call kind, and gRPC picks the invoke overload from the wrapper
   * bindService used: asyncUnaryCall calls the request-taking form, and asyncBidiStreamingCall
   * calls the observer-taking form.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final ASRServiceImplBase serviceImpl;
    private final int methodId;

    MethodHandlers(ASRServiceImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Only decode is unary, so any other id reaching this switch means bindService and the
      // switch disagree.
      switch (methodId) {
        case METHODID_DECODE:
          serviceImpl.decode((Decoder.DecoderRequest) request,
              (io.grpc.stub.StreamObserver<Decoder.DecoderResponse>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_STREAM_DECODE:
          // The unchecked casts hold because bindService pairs this id only with
          // streamDecodeMethod's request and response types.
          return (io.grpc.stub.StreamObserver<Req>) serviceImpl.streamDecode(
              (io.grpc.stub.StreamObserver<Fcs.StreamDecoderResponse>) responseObserver);
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * The field is volatile so a fully built descriptor is visible to threads that read it without
   * taking the lock.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Uses double-checked locking: the field is read once into a local, then checked again under
    // the class lock, so concurrent first calls still build only one descriptor.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (ASRServiceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(decodeMethod)
              .addMethod(streamDecodeMethod)
              .build();
        }
      }
    }
    // Returns the local copy, which avoids a second volatile read.
    return result;
  }
}
