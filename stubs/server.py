#!/usr/bin/env python3
"""Stand-in for the water utility's server, used only for running and testing the Relec app on
this machine (the real server can't be had). Python 3 standard library only.

It serves every endpoint the app calls, computing each answer from
stubs/data.json (users, generated supplies, work lists) and from what it has stored itself:
  * HTTPS on 127.0.0.1:443 for the *.example hosts in HOSTS (self-signed certificate);
  * plain HTTP on 127.0.0.1:8088 for the photo server 203.0.113.10, reached as an HTTP proxy
    (the request target is then the absolute URL; a plain path works too).
Requests are routed by the endpoint's file name, not by host. Unknown paths get 404.

Everything it makes lives in stubs/run/ (git-ignored):
  cert.pem, key.pem    self-signed certificate whose subjectAltNames are HOSTS
  truststore.p12       PKCS12 trust store holding cert.pem (password "changeit")
  hosts                hosts file mapping HOSTS to 127.0.0.1 (for -Djdk.net.hosts.file)
  posts/<key>.jsonl    one JSON line per accepted POST: {"time", "host", "path", "fields", "files"}
  uploads/<key>/<file> files received (.txt files are appended to, others overwritten)
where <key> is the endpoint's file name without ".php" (e.g. uploadsCortesDB, uploadtxtCortes),
prefixed by its directory for the photo endpoints, which exist once per region
(e.g. main/uploadsCortes for http://203.0.113.10/main/uploadsCortes.php).
A supply whose registration is in posts/ is no longer listed for that kind of work (readings:
only registrations of the current month; they also show as taken in lecturas.db).
Deleting stubs/run/posts and stubs/run/uploads resets that state.

Version check: version.json answers data.json's "version" record, overridden key by key by
stubs/run/version.json when that file exists (read on every request, no restart needed), e.g.
  echo '{"version_code": 2}' > stubs/run/version.json
(an override key "delay" holds the answer back that many seconds).

Dropped download: while stubs/run/cut-download exists, lecturas.db announces its full length but
only half of it is sent before the connection closes.

Usage: stubs/start.sh, stubs/stop.sh (or: python3 stubs/server.py [--prepare | --check];
--prepare only makes the run/ files, --check exits 0 when both ports answer).
"""
import json
import os
import re
import ssl
import sqlite3
import subprocess
import sys
import threading
import time
import uuid
from datetime import datetime
from email.message import Message
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, urlsplit

HERE = Path(__file__).resolve().parent
RUN = HERE / "run"
DATA = HERE / "data.json"
HOSTS = ["app.example", "api.example", "backend.example", "gestion-cortes.example",
         "lecturas-panel.example", "lecturas.example", "portal.example", "recibos.example",
         "relec-api.example", "servicio.example", "uploads.example"]
BIND, HTTPS_PORT, HTTP_PORT = "127.0.0.1", 443, 8088
STORE_PASSWORD = "changeit"

# Work list kind -> endpoint (key) whose posts register a supply of that kind.
KIND_OF_LIST = {"cargalecturas": "lecturas", "cargatrabajocortes": "cortes",
                "cargatrabajoreaperturas": "reaperturas", "cargatrabajofugas": "fugas",
                "cargatrabajoinstalacionesmedidores": "instalacionesmedidores",
                "cargatrabajoservicioscerrados": "servicioscerrados"}
REGISTRATION_KEY = {"lecturas": "uploadlectura", "cortes": "uploadsCortesDB",
                    "reaperturas": "uploadsReaperturasDB", "fugas": "uploadsFugasDB",
                    "instalacionesmedidores": "uploadsInstaMedidorDB",
                    "servicioscerrados": "uploadsSCDB"}
COLUMNS = [("Suministro", "TEXT"), ("Medidor", "TEXT"), ("Nombre", "TEXT"), ("Direccion", "TEXT"),
           ("Categoria", "INTEGER"), ("Codigo_catastral", "TEXT"), ("Tomada", "INTEGER"),
           ("NumeroZona", "INTEGER"), ("Zona", "TEXT"), ("ID_distrito", "INTEGER"),
           ("relec_lote", "INTEGER"), ("NumeroVia", "INTEGER"), ("Via", "TEXT"),
           ("relec_manzanas_id", "INTEGER"), ("relec_manzanas", "TEXT"), ("CodigoLecturaA", "INTEGER"),
           ("LecturaAnterior", "INTEGER"), ("CodigoLectura", "INTEGER"), ("Lectura", "INTEGER"),
           ("ID_ciclo", "INTEGER"), ("Observacion", "INTEGER"), ("Trabajador", "INTEGER"),
           ("Fecha", "TEXT"), ("Hora", "TEXT"), ("Estado", "INTEGER"), ("Foto", "INTEGER")]

write_lock = threading.Lock()


class HttpError(Exception):
    def __init__(self, code, message):
        super().__init__(message)
        self.code = code


# ---- setup of run/ -----------------------------------------------------------------------------
def prepare():
    """Creates run/, the certificate, the trust store and the hosts file unless present."""
    RUN.mkdir(exist_ok=True)
    cert, key, store = RUN / "cert.pem", RUN / "key.pem", RUN / "truststore.p12"
    if not (cert.exists() and key.exists()):
        store.unlink(missing_ok=True)
        san = "subjectAltName=" + ",".join("DNS:" + h for h in HOSTS)
        subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "3650",
                        "-subj", "/CN=stub", "-addext", san, "-keyout", str(key), "-out", str(cert)],
                       check=True, capture_output=True)
    if not store.exists():
        subprocess.run(["keytool", "-importcert", "-noprompt", "-storetype", "PKCS12",
                        "-storepass", STORE_PASSWORD, "-alias", "stub", "-file", str(cert),
                        "-keystore", str(store)], check=True, capture_output=True)
    hosts = "".join(f"127.0.0.1 {h}\n" for h in HOSTS)
    if not (RUN / "hosts").exists() or (RUN / "hosts").read_text() != hosts:
        (RUN / "hosts").write_text(hosts)


# ---- data --------------------------------------------------------------------------------------
def load_data():
    data = json.loads(DATA.read_text(encoding="utf-8"))
    first, last = data["first_names"], data["surnames"]
    supplies, n = {}, 0
    for z in data["zones"]:
        streets, blocks = z["streets"], z["blocks"]
        for i in range(z["count"]):
            num = z["first"] + i
            via_id, via = streets[i % len(streets)]
            b = min(i // z["per_block"], len(blocks) - 1)
            supplies[str(num)] = {
                "Suministro": str(num), "Medidor": str(20000000 + num),
                "Nombre": f"{last[n % len(last)]} {last[(n + 1 + n // len(last)) % len(last)]} {first[(7 * n) % len(first)]}",
                "Direccion": f"{via} {100 + 2 * (i // len(streets))} {blocks[b][1]} LT {i + 1}",
                "Categoria": 1 + i % 4,
                "Codigo_catastral": f"{z['ID_distrito']:02d}-{z['NumeroZona']}-{b + 1:02d}-{i + 1:03d}",
                "Tomada": 0, "NumeroZona": z["NumeroZona"], "Zona": z["Zona"], "ID_distrito": z["ID_distrito"],
                "relec_lote": i + 1, "NumeroVia": via_id, "Via": via,
                "relec_manzanas_id": blocks[b][0], "relec_manzanas": blocks[b][1],
                "CodigoLecturaA": 0, "LecturaAnterior": 120 + (num * 37) % 900,
                "CodigoLectura": 0, "Lectura": 0, "ID_ciclo": z["ID_ciclo"], "Observacion": 0,
                "Trabajador": 0, "Fecha": "Vacio", "Hora": "Vacio", "Estado": 0, "Foto": 0}
            n += 1
    for kind, per_user in data["worklists"].items():
        for user, nums in per_user.items():
            for s in nums:
                if str(s) not in supplies:
                    raise ValueError(f"data.json: work list {kind}/{user} names unknown supply {s}")
    data["supplies"] = supplies
    return data


def read_posts(key):
    path = RUN / "posts" / f"{key}.jsonl"
    if not path.exists():
        return []
    with write_lock:
        lines = path.read_text(encoding="utf-8").splitlines()
    return [json.loads(line) for line in lines if line.strip()]


def registrations(kind):
    """Supply number -> latest registration fields for this kind (readings: this month only)."""
    month = datetime.now().strftime("%Y-%m")
    done = {}
    for rec in read_posts(REGISTRATION_KEY[kind]):
        if kind == "lecturas" and not rec["time"].startswith(month):
            continue
        s = rec["fields"].get("suministro", "").strip()
        if s:
            done[s] = rec["fields"]
    return done


def table_name():
    now = datetime.now()
    return f"relec_suministros_{now.month}_{now.year}"   # month unpadded, as the app builds it


def build_readings_db(data):
    users = {u["Usuario"]: u["ID"] for u in data["users"]}
    taken = registrations("lecturas")
    path = RUN / f"tmp-{uuid.uuid4().hex}.db"
    try:
        con = sqlite3.connect(path)
        cols = ", ".join(f"{c} {t}" for c, t in COLUMNS)
        con.execute(f"CREATE TABLE {table_name()} ({cols})")
        con.execute("CREATE TABLE trabajadores (ID INTEGER, Usuario TEXT)")
        for s, row in data["supplies"].items():
            row = dict(row)
            if s in taken:
                f = taken[s]
                row.update(Tomada=1, CodigoLectura=f.get("codigolectura", 0), Lectura=f.get("lectura", 0),
                           Observacion=f.get("observacion", 0), Fecha=f.get("fecha", ""),
                           Hora=f.get("hora", ""), Foto=1,
                           Trabajador=users.get(f.get("trabajador"), f.get("trabajador", 0)))
            con.execute(f"INSERT INTO {table_name()} VALUES ({', '.join('?' * len(COLUMNS))})",
                        [row[c] for c, _ in COLUMNS])
        con.executemany("INSERT INTO trabajadores VALUES (?, ?)",
                        [(int(u["ID"]), u["Usuario"]) for u in data["users"]])
        con.commit()
        con.close()
        return path.read_bytes()
    finally:
        path.unlink(missing_ok=True)


# ---- request bodies ----------------------------------------------------------------------------
def parse_body(ctype, body):
    """Returns (fields {name: value}, files [(field, filename, content_type, bytes)])."""
    msg = Message()
    msg["Content-Type"] = ctype or ""
    kind = msg.get_content_type()
    if kind == "application/x-www-form-urlencoded":
        qs = parse_qs(body.decode("utf-8"), keep_blank_values=True)
        return {k: v[-1] for k, v in qs.items()}, []
    if kind != "multipart/form-data" or not msg.get_param("boundary"):
        raise HttpError(415, f"expected a form, got {ctype!r}")
    delim = b"\r\n--" + msg.get_param("boundary").encode("latin-1")
    parts = (b"\r\n" + body).split(delim)
    if len(parts) < 2 or not parts[-1].startswith(b"--"):
        raise HttpError(400, "malformed multipart body")
    fields, files = {}, []
    for part in parts[1:-1]:
        head, sep, content = part.partition(b"\r\n\r\n")
        if not sep:
            raise HttpError(400, "malformed multipart part")
        hdr = Message()
        for line in head.decode("utf-8").split("\r\n")[1:]:
            if ":" in line:
                name, value = line.split(":", 1)
                hdr[name.strip()] = value.strip()
        field = hdr.get_param("name", header="content-disposition")
        filename = hdr.get_param("filename", header="content-disposition")
        if field is None:
            raise HttpError(400, "multipart part without a name")
        if filename is None:
            fields[field] = content.decode("utf-8")
        else:
            files.append((field, filename, hdr.get_content_type(), content))
    return fields, files


# ---- handler -----------------------------------------------------------------------------------
class Handler(BaseHTTPRequestHandler):
    server_version = "RelecStub/1"
    timeout = 60

    def setup(self):
        super().setup()
        if isinstance(self.request, ssl.SSLSocket):
            self.request.do_handshake()

    def do_GET(self):
        self.dispatch("GET")

    def do_POST(self):
        self.dispatch("POST")

    def dispatch(self, method):
        url = urlsplit(self.path)
        segments = [s for s in url.path.split("/") if s]
        name = segments[-1] if segments else ""
        try:
            query = {k: v[-1] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
            route = self.route(name)
            if route is None:
                raise HttpError(404, f"no endpoint {url.path}")
            want, handler = route
            if method != want:
                raise HttpError(405, f"{url.path} takes {want}")
            body = self.read_body() if method == "POST" else b""
            code, ctype, payload = handler(query, body, name, segments)
        except HttpError as e:
            code, ctype, payload = e.code, "application/json", {"error": str(e)}
        except UnicodeDecodeError as e:
            code, ctype, payload = 400, "application/json", {"error": f"not UTF-8: {e}"}
        except Exception as e:  # a fault of the stub itself
            self.log_message("error: %r", e)
            code, ctype, payload = 500, "application/json", {"error": repr(e)}
        if not isinstance(payload, bytes):
            payload = json.dumps(payload, ensure_ascii=False, separators=(",", ":")).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", ctype + ("; charset=utf-8" if ctype == "application/json" else ""))
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        if name == "lecturas.db" and (RUN / "cut-download").exists():
            payload, self.close_connection = payload[:len(payload) // 2], True
        self.wfile.write(payload)

    def route(self, name):
        if name == "version.json":
            return "GET", self.version
        if name == "ingresoapp.php":
            return "GET", self.login
        if name[:-4] in KIND_OF_LIST and name.endswith(".php"):
            return "GET", self.work_list
        if name == "datacli.php":
            return "GET", self.datacli
        if name == "lecturas.db":
            return "GET", self.readings_db
        if re.fullmatch(r"uploadtxt\w*\.php", name):
            return "POST", self.upload_txt
        if name == "uploadlectura.php" or re.fullmatch(r"uploads\w*DB\.php", name):
            return "POST", self.form_post
        if re.fullmatch(r"uploads\w*\.php", name):
            return "POST", self.upload_photo
        return None

    def read_body(self):
        if self.headers.get("Transfer-Encoding", "").lower() == "chunked":
            chunks = []
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if size == 0:
                    while self.rfile.readline().strip():
                        pass
                    return b"".join(chunks)
                chunks.append(self.rfile.read(size))
                self.rfile.readline()
        length = int(self.headers.get("Content-Length") or 0)
        return self.rfile.read(length)

    # -- endpoints: each returns (status, content type, JSON-able object or bytes)
    def version(self, query, body, name, segments):
        record = dict(load_data()["version"])
        override = RUN / "version.json"
        if override.exists():
            record.update(json.loads(override.read_text(encoding="utf-8")))
        time.sleep(record.pop("delay", 0))
        return 200, "application/json", record

    def login(self, query, body, name, segments):
        user, password = require(query, "usuario", "clave")
        for u in load_data()["users"]:
            if u["Usuario"] == user and u["clave"] == password:
                return 200, "application/json", {k: u[k] for k in ("ID", "Usuario", "Empresa", "Ciudad", "Zonal")}
        return 200, "application/json", {"ID": "", "Usuario": "", "Empresa": "", "Ciudad": "", "Zonal": ""}

    def work_list(self, query, body, name, segments):
        kind = KIND_OF_LIST[name[:-4]]
        if kind == "lecturas":
            user, empresa, ciudad, zonal = require(query, "usuario", "empresa", "ciudad", "zonal")
        else:
            user, empresa, ciudad, zonal = require(query, "usuario", "id_empresa", "id_ciudad", "id_zonal")
        data = load_data()
        known = any(u["Usuario"] == user and (u["Empresa"], u["Ciudad"], u["Zonal"]) == (empresa, ciudad, zonal)
                    for u in data["users"])
        done = registrations(kind)
        rows = []
        for num in (data["worklists"][kind].get(user, []) if known else []):
            s = data["supplies"][str(num)]
            if s["Suministro"] in done:
                continue
            item = {"suministro": s["Suministro"], "nombre": s["Nombre"], "direccion": s["Direccion"]}
            if kind == "lecturas":
                item.update(codigo_catastral=s["Codigo_catastral"], medidor=s["Medidor"],
                            codigolecturaa=str(s["CodigoLecturaA"]), lecturaa=str(s["LecturaAnterior"]))
            rows.append(item)
        return 200, "application/json", rows

    def datacli(self, query, body, name, segments):
        (num,) = require(query, "suministro")
        s = load_data()["supplies"].get(num.strip())
        if s is None:
            return 404, "application/json", {"nombre": "", "direccion": "", "medidor": ""}
        return 200, "application/json", {"nombre": s["Nombre"], "direccion": s["Direccion"], "medidor": s["Medidor"]}

    def readings_db(self, query, body, name, segments):
        return 200, "application/octet-stream", build_readings_db(load_data())

    def upload_txt(self, query, body, name, segments):
        fields, files = parse_body(self.headers.get("Content-Type"), body)
        if fields.get("cargar") != "1":
            raise HttpError(400, "cargar=1 missing")
        files = [f for f in files if f[0] == "archivo[]"]
        if not files:
            raise HttpError(400, "no archivo[] files")
        return self.store(name[:-4], fields, files)

    def form_post(self, query, body, name, segments):
        fields, files = parse_body(self.headers.get("Content-Type"), body)
        if not fields:
            raise HttpError(400, "empty form")
        return self.store(name[:-4], fields, files)

    def upload_photo(self, query, body, name, segments):
        fields, files = parse_body(self.headers.get("Content-Type"), body)
        files = [f for f in files if f[0] == "archivo"]
        if not files or not files[0][3]:
            raise HttpError(400, "no archivo file")
        key = "/".join(segments[-2:])[:-4]        # <region>/<endpoint>
        return self.store(key, fields, files)

    def store(self, key, fields, files):
        """Writes the files and the post record; the reply comes only after both are written."""
        stored = []
        with write_lock:
            for field, filename, ctype, content in files:
                base = os.path.basename(filename.replace("\\", "/"))
                if base in ("", ".", ".."):
                    raise HttpError(400, f"bad file name {filename!r}")
                path = RUN / "uploads" / key / base
                path.parent.mkdir(parents=True, exist_ok=True)
                with open(path, "ab" if base.lower().endswith(".txt") else "wb") as out:
                    out.write(content)
                stored.append({"field": field, "filename": base, "content_type": ctype,
                               "size": len(content), "path": str(path.relative_to(HERE))})
            url = urlsplit(self.path)
            record = {"time": datetime.now().isoformat(timespec="seconds"),
                      "host": url.netloc or self.headers.get("Host", ""), "path": url.path,
                      "fields": fields, "files": stored}
            log = RUN / "posts" / f"{key}.jsonl"
            log.parent.mkdir(parents=True, exist_ok=True)
            with open(log, "a", encoding="utf-8") as out:
                out.write(json.dumps(record, ensure_ascii=False) + "\n")
        return 200, "application/json", {"status": "ok"}


def require(query, *names):
    missing = [n for n in names if n not in query]
    if missing:
        raise HttpError(400, "missing parameter(s): " + ", ".join(missing))
    return [query[n] for n in names]


class Server(ThreadingHTTPServer):
    daemon_threads = True

    def handle_error(self, request, client_address):
        print(f"connection from {client_address} failed: {sys.exc_info()[1]!r}", file=sys.stderr)


def answering():
    """True when both ports give an HTTP answer (used by start.sh)."""
    import socket
    try:
        ctx = ssl.create_default_context(cafile=str(RUN / "cert.pem"))
        for port, host in ((HTTPS_PORT, HOSTS[0]), (HTTP_PORT, None)):
            with socket.create_connection((BIND, port), timeout=2) as sock:
                conn = ctx.wrap_socket(sock, server_hostname=host) if host else sock
                conn.sendall(b"GET /cliente/version.json HTTP/1.0\r\nHost: app.example\r\n\r\n")
                reply = b""
                while chunk := conn.recv(4096):
                    reply += chunk
                if not reply.startswith(b"HTTP/1.0 200"):
                    return False
        return True
    except OSError:
        return False


def main():
    if "--check" in sys.argv[1:]:
        sys.exit(0 if answering() else 1)
    prepare()
    if "--prepare" in sys.argv[1:]:
        return
    load_data()  # fail at start on a broken data.json
    plain = Server((BIND, HTTP_PORT), Handler)
    tls = Server((BIND, HTTPS_PORT), Handler)
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(RUN / "cert.pem", RUN / "key.pem")
    tls.socket = ctx.wrap_socket(tls.socket, server_side=True, do_handshake_on_connect=False)
    threading.Thread(target=plain.serve_forever, daemon=True).start()
    print(f"stub serving https://{BIND}:{HTTPS_PORT} and http://{BIND}:{HTTP_PORT}", file=sys.stderr, flush=True)
    tls.serve_forever()


if __name__ == "__main__":
    main()
