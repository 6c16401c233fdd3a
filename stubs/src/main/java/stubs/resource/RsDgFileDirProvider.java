/*
 * Provider stand-in (not the real provider program): file directory templates on the local file
 * system, in the directory named by resource.template.dir. An upload is kept under a new name,
 * which it returns; the RsDgFileDir record of an item (fileName, filePath = that name) links the
 * item to its template for the download.
 */
package stubs.resource;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.config.ConfigHelper;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.interprovider.resource.IRsDgFileDirProvider;
import com.weltedex.entity.resource.RsDgFileDir;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

import stubs.MemoryProvider;

public class RsDgFileDirProvider extends MemoryProvider<RsDgFileDir> implements IRsDgFileDirProvider {

	public RsDgFileDirProvider() {
		super(RsDgFileDir.class);
	}

	@Override
	public String uploadTemplate(String fileName, InputStream inputStream) throws DubboProviderException {
		if (StringUtils.isBlank(fileName)) {
			throw new DubboProviderException("文件名为空");
		}
		String stored = UUID.randomUUID().toString().replace("-", "") + "_" + Paths.get(fileName).getFileName();
		try {
			Files.createDirectories(dir());
			Files.copy(inputStream, dir().resolve(stored));
		} catch (IOException e) {
			throw new DubboProviderException(e.getMessage());
		}
		return stored;
	}

	@Override
	public String getTemplateFileName(String itemId) throws DubboProviderException {
		return URLEncoder.encode(template(itemId).getFileName(), StandardCharsets.UTF_8).replace("+", "%20");
	}

	@Override
	public InputStream downloadTemplate(String itemId) throws DubboProviderException {
		RsDgFileDir template = template(itemId);
		try {
			return new ByteArrayInputStream(Files.readAllBytes(dir().resolve(Paths.get(template.getFilePath()).getFileName())));
		} catch (IOException e) {
			throw new DubboProviderException("模板文件不存在：" + template.getFilePath());
		}
	}

	private RsDgFileDir template(String itemId) throws DubboProviderException {
		RsDgFileDir template = itemId == null ? null : first("itemId", itemId);
		if (template == null || template.getFilePath() == null) {
			throw new DubboProviderException("该指标项没有模板：" + itemId);
		}
		return template;
	}

	private static Path dir() {
		return Paths.get(ConfigHelper.getValue("resource.template.dir"));
	}
}
