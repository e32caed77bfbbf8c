/*
 * A stand-in for Microsoft SQL Server (TDS 7.1 over H2), for runs and tests.
 *
 * A TCP server on 127.0.0.1 that speaks the part of TDS 7.1 the jTDS 1.3.1 driver uses: login,
 * SQL batches and the RPCs sp_prepare, sp_execute, sp_executesql and sp_unprepare. Each statement
 * but the few session settings jTDS sends (answered here) goes to an in-memory H2 database in
 * MSSQLServer mode, which does the real work. Any login is
 * accepted and one database is served whatever databaseName the login names. Every result column
 * goes out as NVARCHAR(4000), or NTEXT when a value is longer. Where SQL Server and H2 differ in a
 * way the apps meet, the stand-in follows SQL Server: a string bound where an integer column
 * takes it converts as SQL Server converts it ('' is 0; only ASCII digits, where H2 also takes
 * Persian ones).
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SqlServer implements Closeable {
    private static final AtomicInteger DATABASES = new AtomicInteger();
    /** A string literal (left alone) or a jTDS parameter marker @Pn. */
    private static final Pattern MARKER = Pattern.compile("'(?:[^']|'')*'|@P(\\d+)");
    private static final byte[] COLLATION = {0x09, 0x04, (byte) 0xD0, 0x00, 0x34};
    private static final int DONE = 0xFD, DONEPROC = 0xFE, DONEINPROC = 0xFF;
    private static final int MORE = 0x01, ERROR = 0x02, COUNT = 0x10;

    private final String url;
    private final Connection keeper;
    private final ServerSocket server;
    private final List<Socket> sockets = Collections.synchronizedList(new ArrayList<>());

    private SqlServer(String schemaFile) throws Exception {
        url = "jdbc:h2:mem:sqlserver" + DATABASES.incrementAndGet() + ";MODE=MSSQLServer;DB_CLOSE_DELAY=-1"
                + ";DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;IGNORECASE=TRUE";
        keeper = DriverManager.getConnection(url);
        try (Statement st = keeper.createStatement()) {
            String path = Paths.get(schemaFile).toAbsolutePath().toString().replace("'", "''");
            st.execute("RUNSCRIPT FROM '" + path + "' CHARSET 'UTF-8'");
        }
        server = new ServerSocket(0, 100, InetAddress.getLoopbackAddress());
        daemon(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    sockets.add(socket);
                    daemon(() -> new Session(socket).run());
                }
            } catch (IOException closed) {
                // close() ends the loop
            }
        });
    }

    /** Starts a server with a fresh in-memory database (unique per call) loaded from the given schema.sql file. */
    public static SqlServer start(String schemaFile) throws Exception {
        return new SqlServer(schemaFile);
    }

    /** "127.0.0.1:PORT", the value for the system property db.host (jTDS takes host:port). */
    public String host() {
        return "127.0.0.1:" + server.getLocalPort();
    }

    /** A new JDBC connection straight into the H2 database, for tests to seed and check rows. */
    public Connection h2() throws SQLException {
        return DriverManager.getConnection(url);
    }

    public void close() {
        try {
            server.close();
            synchronized (sockets) {
                for (Socket socket : sockets) {
                    socket.close();
                }
            }
            try (Statement st = keeper.createStatement()) {
                st.execute("SHUTDOWN");
            }
        } catch (IOException | SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void daemon(Runnable job) {
        Thread thread = new Thread(job, "sqlserver");
        thread.setDaemon(true);
        thread.start();
    }

    /** One client connection: reads requests, answers each in full. */
    private final class Session {
        private final Socket socket;
        private final Map<Integer, String> prepared = new HashMap<>();
        private Connection db;
        private int handles;

        Session(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try (Socket s = socket; DataInputStream in = new DataInputStream(s.getInputStream())) {
                OutputStream out = s.getOutputStream();
                while (true) {
                    ByteArrayOutputStream message = new ByteArrayOutputStream();
                    int type, status;
                    do {
                        byte[] header = new byte[8];
                        in.readFully(header);
                        type = header[0];
                        status = header[1];
                        byte[] body = new byte[((header[2] & 0xFF) << 8 | (header[3] & 0xFF)) - 8];
                        in.readFully(body);
                        message.write(body);
                    } while ((status & 1) == 0);
                    Reply reply = new Reply();
                    ByteBuffer request = ByteBuffer.wrap(message.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
                    if (type == 0x10) {
                        login(request, reply);
                    } else if (type == 0x01) {
                        batch(StandardCharsets.UTF_16LE.decode(request).toString(), reply);
                    } else if (type == 0x03) {
                        rpc(request, reply);
                    } else {
                        // A packet of any other type, an attention (cancel) packet included, ends
                        // the connection here, whereas SQL Server cancels the running request and
                        // answers.
                        throw new IOException("TDS packet type " + type + " is not served");
                    }
                    reply.send(out);
                }
            } catch (IOException | SQLException ended) {
                // the client went away or sent what this stand-in does not serve
            } finally {
                sockets.remove(socket);
                try {
                    if (db != null) {
                        db.close();
                    }
                } catch (SQLException ignored) {
                    // the database may already be shut down
                }
            }
        }

        private void login(ByteBuffer login, Reply reply) throws SQLException {
            db = h2();
            String database = text(login, login.getShort(68) & 0xFFFF, login.getShort(70) & 0xFFFF);
            Reply change = new Reply();
            change.write(1);
            change.bText(database.isEmpty() ? "master" : database);
            change.bText("master");
            reply.token(0xE3, change);
            change = new Reply();
            change.write(7);
            change.write(5);
            change.write(COLLATION, 0, 5);
            change.write(0);
            reply.token(0xE3, change);
            Reply ack = new Reply();
            ack.write(1);
            ack.write(new byte[] {0x71, 0, 0, 1}, 0, 4);
            ack.bText("Microsoft SQL Server");
            ack.write(new byte[] {10, 50, 0x06, 0x40}, 0, 4);
            reply.token(0xAD, ack);
            change = new Reply();
            change.write(4);
            // The packet size the login asks for is not read, and 4096 is always reported to match
            // the 4096-byte packets that send writes, whereas SQL Server reports the size it
            // settled on, which can follow the client's request.
            change.bText("4096");
            change.bText("4096");
            reply.token(0xE3, change);
            reply.done(DONE, 0, 0, 0);
        }

        private void batch(String sql, Reply reply) {
            String lower = sql.trim().toLowerCase();
            if (lower.startsWith("select @@max_precision")) {
                reply.rows(Collections.singletonList(""), Collections.singletonList(new String[] {"38"}));
                reply.done(DONE, COUNT | MORE, 0xC1, 1);
                reply.done(DONE, 0, 0, 0);
            } else if (lower.startsWith("set ") || lower.startsWith("exec sp_unprepare")) {
                reply.done(DONE, 0, 0, 0);
            } else {
                execute(sql, Collections.emptyList(), reply, DONE, 0);
            }
        }

        private void rpc(ByteBuffer request, Reply reply) throws IOException {
            // Procedures called by name, and ids other than the four handled below, end the
            // session, whereas SQL Server runs any stored procedure by name.
            if (request.getShort() != -1) {
                throw new IOException("procedures are served by id only");
            }
            int proc = request.getShort();
            request.getShort(); // option flags
            List<Object> params = new ArrayList<>();
            while (request.hasRemaining()) {
                int nameLength = request.get() & 0xFF;
                request.position(request.position() + 2 * nameLength + 1); // name, status
                params.add(value(request));
            }
            if (proc == 10) { // sp_executesql: statement, definitions, values
                // The parameter definitions are skipped: each value keeps the type it was sent
                // with, and @Pn picks the nth value counting from 0, whereas SQL Server converts
                // each value to its declared type.
                execute((String) params.get(0), params.subList(2, params.size()), reply, DONEINPROC, MORE);
            } else if (proc == 11) { // sp_prepare: handle (out), definitions, statement, options
                prepared.put(++handles, (String) params.get(2));
                reply.returnStatus();
                // RETURNVALUE: ordinal, no name, output, user type, flags, INTN(4), the handle
                reply.write(new byte[] {(byte) 0xAC, 0, 0, 0, 1, 0, 0, 0, 0, 0x26, 4, 4}, 0, 12);
                reply.int4(handles);
                reply.done(DONEPROC, 0, 0, 0);
                return;
            } else if (proc == 12) { // sp_execute: handle, values
                String sql = prepared.get(((Number) params.get(0)).intValue());
                execute(sql, params.subList(1, params.size()), reply, DONEINPROC, MORE);
            } else if (proc == 15) { // sp_unprepare: handle
                prepared.remove(((Number) params.get(0)).intValue());
            } else {
                throw new IOException("procedure " + proc + " is not served");
            }
            if (reply.failed) {
                reply.done(DONEPROC, ERROR, 0, 0);
            } else {
                reply.returnStatus();
                reply.done(DONEPROC, 0, 0, 0);
            }
        }

        /** Runs one statement (@Pn markers bound to values) and writes its result or error. */
        private void execute(String sql, List<Object> values, Reply reply, int done, int more) {
            List<Object> order = new ArrayList<>();
            StringBuilder h2Sql = new StringBuilder();
            Matcher m = MARKER.matcher(sql == null ? "" : sql);
            while (m.find()) {
                if (m.group(1) != null) {
                    order.add(values.get(Integer.parseInt(m.group(1))));
                    m.appendReplacement(h2Sql, "?");
                }
            }
            m.appendTail(h2Sql);
            try (PreparedStatement st = db.prepareStatement(h2Sql.toString())) {
                ParameterMetaData types = order.isEmpty() ? null : st.getParameterMetaData();
                for (int i = 0; i < order.size(); i++) {
                    Object value = order.get(i);
                    if (value instanceof String && isInteger(types.getParameterType(i + 1))) {
                        // SQL Server reads '' as 0 and, unlike H2, takes only ASCII digits
                        String digits = ((String) value).trim();
                        if (!digits.matches("[+-]?[0-9]*")) {
                            throw new SQLException("Conversion failed when converting the nvarchar value '"
                                    + value + "' to data type int.");
                        }
                        value = digits.isEmpty() ? "0" : digits;
                    }
                    st.setObject(i + 1, value);
                }
                if (st.execute()) {
                    try (ResultSet rs = st.getResultSet()) {
                        List<String> names = new ArrayList<>();
                        for (int c = 1; c <= rs.getMetaData().getColumnCount(); c++) {
                            names.add(rs.getMetaData().getColumnLabel(c));
                        }
                        List<String[]> rows = new ArrayList<>();
                        while (rs.next()) {
                            String[] row = new String[names.size()];
                            for (int c = 0; c < row.length; c++) {
                                row[c] = rs.getString(c + 1);
                            }
                            rows.add(row);
                        }
                        reply.rows(names, rows);
                        reply.done(done, COUNT | more, 0xC1, rows.size());
                    }
                } else {
                    reply.done(done, COUNT | more, 0, st.getUpdateCount());
                }
            } catch (SQLException e) {
                reply.error(e.getMessage());
                if (done == DONE) {
                    reply.done(DONE, ERROR, 0, 0);
                }
            }
        }
    }

    private static boolean isInteger(int type) {
        return type == Types.INTEGER || type == Types.BIGINT || type == Types.SMALLINT || type == Types.TINYINT;
    }

    private static String text(ByteBuffer b, int offset, int chars) {
        return new String(b.array(), offset, 2 * chars, StandardCharsets.UTF_16LE);
    }

    /** Reads one RPC parameter value: the types jTDS sends for setString, setInt and setObject(null). */
    private static Object value(ByteBuffer b) throws IOException {
        int type = b.get() & 0xFF;
        byte[] bytes;
        switch (type) {
            case 0x26: // INTN
                b.get();
                int size = b.get();
                return size == 0 ? null : size == 8 ? (Object) b.getLong() : (Object) b.getInt();
            case 0xE7: // NVARCHAR
                b.getShort();
                b.position(b.position() + 5);
                int length = b.getShort() & 0xFFFF;
                if (length == 0xFFFF) {
                    return null;
                }
                bytes = new byte[length];
                break;
            case 0x27: // VARCHAR, sent for setObject(null) only
                b.get();
                if (b.get() != 0) {
                    throw new IOException("VARCHAR values are not served");
                }
                return null;
            case 0x63: // NTEXT
                b.getInt();
                b.position(b.position() + 5);
                bytes = new byte[b.getInt()];
                if (bytes.length == 0) {
                    return null;
                }
                break;
            // Any other parameter type, such as a date, bit or floating-point value, and any
            // non-null VARCHAR end the session, whereas SQL Server accepts them.
            default:
                throw new IOException("TDS type " + type + " is not served");
        }
        b.get(bytes);
        return new String(bytes, StandardCharsets.UTF_16LE);
    }

    /** A response being built: tokens in little-endian order, sent as packets of type 4. */
    private static final class Reply extends ByteArrayOutputStream {
        boolean failed;

        void short2(int v) {
            write(v);
            write(v >> 8);
        }

        void int4(int v) {
            short2(v);
            short2(v >> 16);
        }

        void chars(String s) {
            byte[] b = s.getBytes(StandardCharsets.UTF_16LE);
            write(b, 0, b.length);
        }

        void bText(String s) {
            write(s.length());
            chars(s);
        }

        void token(int type, Reply body) {
            write(type);
            short2(body.size());
            write(body.toByteArray(), 0, body.size());
        }

        void done(int token, int status, int command, int count) {
            write(token);
            short2(status);
            short2(command);
            int4(count);
        }

        void returnStatus() {
            write(0x79);
            int4(0);
        }

        void error(String message) {
            failed = true;
            Reply body = new Reply();
            body.int4(50000);
            body.write(1); // state
            body.write(16); // class
            body.short2(message.length());
            body.chars(message);
            body.bText("stubs");
            body.bText("");
            body.short2(1); // line
            token(0xAA, body);
        }

        /** COLMETADATA and ROW tokens; a column with a value over 4000 characters goes as NTEXT. */
        void rows(List<String> names, List<String[]> rows) {
            boolean[] ntext = new boolean[names.size()];
            for (String[] row : rows) {
                for (int c = 0; c < row.length; c++) {
                    ntext[c] |= row[c] != null && row[c].length() > 4000;
                }
            }
            write(0x81);
            short2(names.size());
            for (int c = 0; c < ntext.length; c++) {
                short2(0); // user type
                short2(1); // nullable
                if (ntext[c]) {
                    write(0x63);
                    int4(Integer.MAX_VALUE - 1);
                    write(COLLATION, 0, 5);
                    short2(0); // table name
                } else {
                    write(0xE7);
                    short2(8000);
                    write(COLLATION, 0, 5);
                }
                bText(names.get(c));
            }
            for (String[] row : rows) {
                write(0xD1);
                for (int c = 0; c < row.length; c++) {
                    if (ntext[c]) {
                        if (row[c] == null) {
                            write(0);
                        } else {
                            write(16);
                            write(new byte[24], 0, 24); // text pointer and timestamp
                            int4(2 * row[c].length());
                            chars(row[c]);
                        }
                    } else if (row[c] == null) {
                        short2(0xFFFF);
                    } else {
                        short2(2 * row[c].length());
                        chars(row[c]);
                    }
                }
            }
        }

        void send(OutputStream out) throws IOException {
            byte[] all = toByteArray();
            int at = 0;
            do {
                int n = Math.min(4096 - 8, all.length - at);
                boolean last = at + n == all.length;
                out.write(new byte[] {4, (byte) (last ? 1 : 0), (byte) ((n + 8) >> 8), (byte) (n + 8), 0, 0, 1, 0});
                out.write(all, at, n);
                at += n;
            } while (at < all.length);
            out.flush();
        }
    }
}
